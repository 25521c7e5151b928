/*
 * Builds a CommonDialog through its Builder with a title resource, a message string and only a
 * negative button, then reads the inflated views back through the static getters.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.NORLEFEN.NVMS7000.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's own resources reach the code: the dialog inflates common_dialog with its ids and strings. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    @Test
    public void builderFillsTheInflatedDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setTitle(R.string.kPrompt)
                .setMessage("Delete the device?")
                .setNegativeButton(R.string.kCancel, null)
                .create();

        // kPrompt and kCancel resolve to these English strings under Robolectric's default locale.
        assertEquals("Prompt", CommonDialog.getTitleView(dialog).getText().toString());
        assertEquals("Delete the device?", CommonDialog.getMessageView(dialog).getText().toString());
        assertEquals("Cancel", CommonDialog.getNegativeButton(dialog).getText().toString());
        // No positive button was set, so it is hidden with GONE rather than shown empty.
        assertEquals(View.GONE, CommonDialog.getPositiveButton(dialog).getVisibility());
    }
}
