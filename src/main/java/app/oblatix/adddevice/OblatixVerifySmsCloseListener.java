/*
 * Click handler for the SMS verification screen whose only action is finishing the activity, which
 * closes that screen.
 */
package app.oblatix.adddevice;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXVerifySMSActivity;

public class OblatixVerifySmsCloseListener implements android.view.View.OnClickListener {
    public final OBLATIXVerifySMSActivity activity;

    public OblatixVerifySmsCloseListener(OBLATIXVerifySMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        this.activity.finish();
    }
}
