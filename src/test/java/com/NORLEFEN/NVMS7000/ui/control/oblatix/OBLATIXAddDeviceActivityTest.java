/*
 * Checks adding a device to the signed-in cloud account from a serial passed in the OBLATIX extra.
 * Each activity looks up its serial when it is set up. The outcome appears either as a
 * CommonDialog message or as the device's name with canAddDevice set. confirmCode then opens the
 * code dialog, submits a code and waits. Three serials cover an unknown device, one already in the
 * account and a free one; the free one is deleted again and the account logged out at the end.
 */
package com.NORLEFEN.NVMS7000.ui.control.oblatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.account.impl.AccountBusiness;
import app.account.impl.DeviceBusiness;
import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A device joins the cloud account by its serial (here from a QR scan) and verification code; errors are shown. */
@RunWith(RobolectricTestRunner.class)
public class OBLATIXAddDeviceActivityTest {
    /**
     * Polls the condition up to 500 times, sleeping 20 ms and idling the main looper between
     * checks, about ten seconds in all. On timeout it returns quietly, and the caller's next
     * assertion reports the failure.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static CommonDialog latestDialog() {
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the add button, which opens the code dialog, types the code into that dialog and
     * confirms it. It then waits for the caller's sign that the result has arrived.
     */
    static void confirmCode(OBLATIXAddDeviceActivity activity, String code, BooleanSupplier done) throws InterruptedException {
        activity.findViewById(R.id.add_ez_device).performClick();
        CommonDialog codeDialog = latestDialog();
        ((EditText) codeDialog.findViewById(R.id.sp7_device_verifycode_et)).setText(code);
        CommonDialog.getPositiveButton(codeDialog).performClick();
        waitFor(done);
    }

    @Test
    public void addsBySerialAndCode() throws Exception {
        CloudLoginTest.signIn("owner@example.com", "Cloud1234");
        // An unknown serial and one already in the account show the cloud's own errors.
        OBLATIXAddDeviceActivity unknown = Robolectric.buildActivity(OBLATIXAddDeviceActivity.class,
                new Intent().putExtra("OBLATIX", "D99999999")).setup().get();
        // The lookup runs in the background, so the test waits until the latest dialog has some
        // message text.
        waitFor(() -> CommonDialog.getMessageView(latestDialog()).getText().length() > 0);
        String notExist = CommonDialog.getMessageView(latestDialog()).getText().toString();
        assertEquals("Device not exist", notExist);
        assertEquals(View.GONE, unknown.findViewById(R.id.device_query_result_layout).getVisibility());
        Robolectric.buildActivity(OBLATIXAddDeviceActivity.class, new Intent().putExtra("OBLATIX", "D10000001")).setup();
        // The earlier not-exist dialog may still be the latest one, so the wait is for a different
        // message, not for any message.
        waitFor(() -> !notExist.equals(CommonDialog.getMessageView(latestDialog()).getText().toString()));
        assertEquals("Oblatix error online add by self", CommonDialog.getMessageView(latestDialog()).getText().toString());

        OBLATIXAddDeviceActivity activity = Robolectric.buildActivity(OBLATIXAddDeviceActivity.class,
                new Intent().putExtra("OBLATIX", "D20000001")).setup().get();
        // canAddDevice turns true once the lookup has found a device that can be added, and the
        // device's name is shown then.
        waitFor(() -> activity.canAddDevice);
        assertEquals("Back Yard", ((TextView) activity.findViewById(R.id.ez_device_name)).getText().toString());

        // A wrong code leaves the activity open and shows promptDialog, so the wait ends once
        // promptDialog is showing.
        confirmCode(activity, "AAAAAA", () -> activity.promptDialog != null && activity.promptDialog.isShowing());
        String wrongCode = CommonDialog.getMessageView(activity.promptDialog).getText().toString();
        assertTrue(activity.promptDialog.isShowing() && !wrongCode.isEmpty() && !wrongCode.equals(notExist));
        confirmCode(activity, "UVWXYZ", activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(DeviceBusiness.getInstance().hasDevice("D20000001"));
        // Deleting the device and logging out leave the serial free, so it can be added again on a
        // later run.
        DeviceBusiness.getInstance().deleteDevice("D20000001");
        AccountBusiness.getInstance().logout();
    }
}
