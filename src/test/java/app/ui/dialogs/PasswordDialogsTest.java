/*
 * Opens the info screen of the first device offered by the FoundDevices rule and drives its cloud
 * switch through CommonDialog prompts. enter types a password into the newest dialog and confirms,
 * then waits until a new toast appears, so each step sees the result of the asynchronous device
 * call. switchImage reads which drawable resource the switch shows, on or off.
 */
package app.ui.dialogs;

import static com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cloud switch of a found device asks for its admin password, which turns the service on and off. */
@RunWith(RobolectricTestRunner.class)
public class PasswordDialogsTest {
    /**
     * JUnit runs this rule around each test, supplying the found devices that choose picks from.
     */
    @Rule
    public final SADPDeviceListActivityTest.FoundDevices found = new SADPDeviceListActivityTest.FoundDevices();

    @Test
    public void devicePasswordDialogSwitchesTheCloudService() throws Exception {
        SADPDeviceInfoActivity info = Robolectric.buildActivity(SADPDeviceInfoActivity.class, found.choose(0)).setup().get();
        assertEquals(R.mipmap.switch_off_btn, switchImage(info));

        // Tapping the switch first asks for confirmation; confirming with no password stored
        // yields an error prompt, and its OK leads to the password entry that enter fills.
        info.openCloudP2pImage.performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        CommonDialog.getPositiveButton(dialog).performClick();
        CommonDialog prompt = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error device password null", CommonDialog.getMessageView(prompt).getText().toString());
        CommonDialog.getPositiveButton(prompt).performClick();

        // A wrong password shows a toast and leaves the switch off; the right one turns it on.
        enter("wrong");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.switch_off_btn, switchImage(info));
        info.openCloudP2pImage.performClick();
        enter("Dvr12345");
        assertEquals("Modify succ", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.switch_on_btn, switchImage(info));

        // Cancel on the confirmation leaves it on; confirming with the password again turns it
        // off.
        info.openCloudP2pImage.performClick();
        CommonDialog.getNegativeButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        assertEquals(R.mipmap.switch_on_btn, switchImage(info));
        info.openCloudP2pImage.performClick();
        enter("Dvr12345");
        assertEquals(R.mipmap.switch_off_btn, switchImage(info));
    }

    private static void enter(String password) {
        // The password field is the second child of the first child of the dialog's content
        // layout.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) CommonDialog.getContentLayout(dialog).getChildAt(0)).getChildAt(1)).setText(password);
        // The toast count is taken before the click so the wait ends on a toast caused by this
        // entry, not an older one.
        int before = ShadowToast.shownToastCount();
        CommonDialog.getPositiveButton(dialog).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before);
    }

    private static int switchImage(SADPDeviceInfoActivity info) {
        return shadowOf(info.openCloudP2pImage.getDrawable()).getCreatedFromResId();
    }
}
