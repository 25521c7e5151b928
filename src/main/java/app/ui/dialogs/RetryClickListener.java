/*
 * A dialog button listener that calls the stored confirm callback's onConfirmed on each click. It
 * ignores which dialog and button fired it.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

/**
 * Forwards the click to the confirm callback
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {

	public final PasswordDialogs.ConfirmCallback callback;

	public RetryClickListener(PasswordDialogs.ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onConfirmed();
	}

}
