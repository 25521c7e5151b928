/*
 * Serves as a base activity that sets screen orientation, registers itself with ActivityTracker
 * while alive, and prepares an application-password prompt and a wrong-password error dialog.
 * onCreate builds both dialogs before binding key listeners to them. Every button and key listener
 * receives this activity, and subclasses also implement ToggleListener.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.core.ActivityTracker;
import app.logging.Logger;
import app.ui.widget.CommonDialog;
import app.ui.widget.ToggleListener;
import app.ui.widget.PasswordConfirmListener;
import app.ui.widget.CancelClickListener;
import app.ui.widget.ShowWarningListener;
import app.ui.widget.BackKeyListener;
import app.ui.widget.BackPressListener;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

public abstract class PermissionActivity extends Activity implements ToggleListener
{
    public CommonDialog errorDialog;
    public CommonDialog passwordDialog;
    public EditText passwordEdit;

    /**
     * Static accessor for an activity's password field, which is null until createPasswordDialog
     * has run.
     */
    public static EditText getPasswordEdit(
            PermissionActivity activity)
    {
        return activity.passwordEdit;
    }

    /**
     * Inflates the text-entry layout, keeps its password field in passwordEdit, and wraps it in a
     * dialog whose confirm and cancel buttons are handled by listeners given this activity.
     */
    public final void createPasswordDialog()
    {
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text_entry, null);

        passwordEdit = (EditText) textEntryView.findViewById(R.id.password_edit);

        CommonDialog.Builder builder = new CommonDialog.Builder(this);

        builder.setTitle(R.string.kEnterPassword);
        builder.setCustomContent(textEntryView);

        builder.setPositiveButton(R.string.kConfirm, new PasswordConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, new CancelClickListener(this));
        builder.setCancelable2(false);
        passwordDialog = builder.create();
    }

    public final void createErrorDialog()
    {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);

        builder.setTitle(R.string.kPrompt);
        builder.setMessage(R.string.kErrorApplicationPasswordWrong);
        builder.setPositiveButton(R.string.kConfirm, new ShowWarningListener(this));
        errorDialog = builder.create();
    }

    /**
     * Both dialogs must already exist, so this must be called after createPasswordDialog and
     * createErrorDialog.
     */
    public final void bindKeyListeners()
    {
        passwordDialog.setOnKeyListener(new BackKeyListener(this));

        errorDialog.setOnKeyListener(new BackPressListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Keep the corresponding screen
        int orientation = CustomApplication.getInstance().getMonitor().isLandscape() ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Orientation follows the monitor's landscape flag: sensor landscape when it is set, fixed
        // portrait otherwise.
        setRequestedOrientation(orientation);

        ActivityTracker.getInstance().addActivity(this);
        createPasswordDialog();
        createErrorDialog();
        bindKeyListeners();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Logger.log("CustomLog", "setProcessRunning false onPause");
        // Each pause clears the process-running flag in the shared config.
        CustomApplication.getInstance().getConfig().setProcessRunning(false);
    }
}
