/*
 * Builds the not-activated prompt dialog and launches ActivateDeviceActivity. Confirming the
 * prompt goes through ActivatePromptListener back to openActivation, which calls
 * startActivateActivity; the cancel button runs NoOpDialogListener.
 */
package app.device.activation.ui;

import android.app.Activity;
import android.content.Intent;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.activatedevice.ActivateDeviceActivity;
import app.ui.widget.CommonDialog;

public class ActivateDialogs {
    public static void openActivation(Activity activity) {
        startActivateActivity(activity);
    }

    public static CommonDialog createPromptDialog(Activity activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(R.string.kNotActivateAndActivate);
        builder.setNegativeButton(R.string.kCancel, new NoOpDialogListener());
        builder.setPositiveButton(R.string.kConfirm, new ActivatePromptListener(activity));

        CommonDialog dialog = builder.create();
        // Neither the back key nor a touch outside closes the dialog, so only its two buttons end
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void startActivateActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivateDeviceActivity.class);
        // Request code 1 lets the calling activity match the result in onActivityResult;
        // ActivityClickHandler launches the same screen with the same code.
        activity.startActivityForResult(intent, 1);
    }
}
