/*
 * Positive-button listener for the login tip dialog; it keeps the login controller, but its
 * onClick body is empty, so confirming runs no code here.
 */
package app.oblatix.adddevice;

import android.content.DialogInterface;

public class OblatixPromptConfirmListener implements DialogInterface.OnClickListener {

    public final OblatixLoginController controller;

    public OblatixPromptConfirmListener(OblatixLoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {

    }
}
