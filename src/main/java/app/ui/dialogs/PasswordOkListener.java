/*
 * Handles the confirm button of a password dialog. It hides the keyboard and passes non-empty text
 * to the callback. An empty entry instead shows an error message; confirming that message, through
 * ReopenDialogCallback, opens the password dialog again with the same context and callback.
 */
package app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.NORLEFEN.NVMS7000.R;

/**
 * Forwards callback, when user submits entering password on password dialog
 */
public final class PasswordOkListener implements DialogInterface.OnClickListener {

	public final Context context;
	public final EditText input;
	public final PasswordDialogs.PasswordCallback callback;

	public PasswordOkListener(Context context, EditText input, PasswordDialogs.PasswordCallback callback) {
		this.context = context;
		this.input = input;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PasswordDialogs.hideKeyboard(context, input);
		if (TextUtils.isEmpty(input.getText().toString())) {
			PasswordDialogs.showMessage(context, context.getResources().getString(R.string.kErrorDevicePasswordNull), new ReopenDialogCallback(this));
			return;
		}
		// Reads the field again here rather than reusing a saved string; the text has already been
		// checked as non-empty.
		callback.onPasswordEntered(input.getText().toString());
	}
}
