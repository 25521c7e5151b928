/*
 * Builds the delete dialog from DeviceInfoHelper with a listener that records the id it receives,
 * shows it, and checks the title and that the positive button passes the given id on.
 */
package app.ui.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.widget.CustomDialog;

/** A long press on a device asks to delete it; confirming hands that device's id on for removal. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoHelperTest {
    @Test
    public void confirmingTheDeviceDialogPassesItsId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array so the anonymous listener can write the id the test then reads; 0
        // means it was never called.
        final long[] removed = {0};
        CustomDialog dialog = DeviceInfoHelper.createDeviceDialog(new DeviceInfoHelper.ActionListener() {
            @Override
            public void onDeviceAction(long id) {
                removed[0] = id;
            }
        }, activity, "Front door", 42L);
        dialog.show();

        assertEquals("Front door", CustomDialog.getTitleView(dialog).getText().toString());
        CustomDialog.getPositiveButtonOf(dialog).performClick();
        // The listener received 42, the id given to createDeviceDialog.
        assertEquals(42L, removed[0]);
    }
}
