/*
 * Adds nothing to the platform AlertDialog.Builder; the title, message and buttons are set through
 * its inherited methods.
 */
package com.NORLEFEN.NVMS7000.ui.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's prompt dialogs: a title, a message and confirm/cancel buttons.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
