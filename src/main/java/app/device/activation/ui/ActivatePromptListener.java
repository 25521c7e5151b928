/*
 * Positive-button handler of the prompt built by ActivateDialogs.createPromptDialog; it holds the
 * hosting activity and opens ActivateDeviceActivity through ActivateDialogs.openActivation.
 */
package app.device.activation.ui;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivatePromptListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ActivatePromptListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivateDialogs.openActivation(activity);
    }
}
