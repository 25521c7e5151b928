/*
 * Static dialog helpers. The progress builders all lead to one method that builds a
 * spinner-and-text layout and shows the dialog before returning it. showMessage and showError show
 * a one-button prompt. createDeviceDialog builds a delete confirmation, leaves showing it to the
 * caller, and routes the confirm to a DeviceActionListener.
 */
package app.ui.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import app.ui.widget.CommonDialog;
import app.ui.widget.CustomDialog;

/**
 * The dialogs shown while device work runs: a waiting dialog, a prompt with one confirm button,
 * and the confirm-delete dialog of a device.
 */
public class DeviceInfoHelper {

    /**
     * Shows and returns a dialog with a spinner and "Loading"; the caller dismisses it when done.
     */
    public static AlertDialog createProgressDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        // LinearLayout is horizontal by default, so the spinner sits to the left of the text.
        LinearLayout layout = new LinearLayout(context);
        // Padding is in raw pixels, so its visible size varies with screen density.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.kLoading);
        // The left padding keeps the text apart from the spinner.
        text.setPadding(40, 0, 0, 0);
        layout.addView(text);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
        // While cancelable is false, the back key does not close the dialog; the touch-outside
        // flag is applied separately.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The dialog is already shown on return, so the caller only keeps it to dismiss it.
        dialog.show();
        return dialog;
    }

    /**
     * Every alias, whatever its name, shows the dialog at once, since each delegates straight to
     * createProgressDialog.
     */
    public static AlertDialog createLoadingDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        return createProgressDialog(context, cancelable, canceledOnTouchOutside);
    }

    public static AlertDialog createWaitDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        return createProgressDialog(context, cancelable, canceledOnTouchOutside);
    }

    public static AlertDialog showWaitDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        return createProgressDialog(context, cancelable, canceledOnTouchOutside);
    }

    public static AlertDialog showProgressDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        return createProgressDialog(context, cancelable, canceledOnTouchOutside);
    }

    public static AlertDialog showProgress(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        return createProgressDialog(context, cancelable, canceledOnTouchOutside);
    }

    public static AlertDialog createDeviceInfo(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        return createProgressDialog(context, cancelable, canceledOnTouchOutside);
    }

    /**
     * A "Prompt" dialog with the message and a confirm button that closes it.
     */
    public static void showMessage(Context context, String message) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.title = context.getString(R.string.kPrompt);
        builder.message = message;
        // Only the confirm text is set; no listener or cancel button is given here.
        builder.positiveText = context.getString(R.string.kConfirm);
        builder.create().show();
    }

    /**
     * Identical to showMessage, so errors are titled Prompt rather than given an error heading.
     */
    public static void showError(Context context, String message) {
        showMessage(context, message);
    }

    /**
     * Asks to delete the named device; confirming hands its id to the listener.
     */
    public static CustomDialog createDeviceDialog(final DeviceActionListener listener, Context context, String name, final long id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.title = name;
        builder.message = context.getString(R.string.kConformDelete) + "?";
        // The anonymous listener captures the final listener and id, so a null listener goes
        // unnoticed until confirm is pressed.
        builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDeviceAction(id);
            }
        });
        // Cancel gets no listener of its own.
        builder.setNegativeButton(R.string.kCancel, null);
        // Returned unshown, unlike the progress dialogs.
        return builder.create();
    }

    public interface DeviceActionListener {
        void onDeviceAction(long id);
    }

    /**
     * Adds no method, so any ActionListener can be passed wherever a DeviceActionListener is
     * needed.
     */
    public interface ActionListener extends DeviceActionListener {
    }
}
