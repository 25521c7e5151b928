/*
 * Handles the cancel button of a password dialog. It hides the keyboard, clears the typed text and
 * tells the callback that the entry was cancelled.
 */
package app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Forwards callback on password dialog's cancel
 */
public final class PasswordCancelListener implements DialogInterface.OnClickListener {

	public final Context context;
	public final EditText input;
	public final PasswordDialogs.PasswordCallback callback;

	public PasswordCancelListener(Context context, EditText input, PasswordDialogs.PasswordCallback callback) {
		this.context = context;
		this.input = input;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PasswordDialogs.hideKeyboard(context, input);
		// The field is cleared before the callback is notified, so it is already empty when the
		// callback reacts.
		input.setText("");
		callback.onCancel();
	}
}
