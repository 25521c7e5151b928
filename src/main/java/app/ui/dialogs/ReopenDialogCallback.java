package app.ui.dialogs;

/**
 * Used, when no-password entered to password dialog. Reopens password dialog.
 */
public class ReopenDialogCallback implements PasswordDialogs.ConfirmCallback {

	public final PasswordOkListener owner;

	public ReopenDialogCallback(PasswordOkListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirmed() {
		// Opens a new password dialog with the same context and callback, so a later entry still
		// reaches the first caller.
		PasswordOkListener listener = owner;
		PasswordDialogs.showPasswordDialog(listener.context, listener.callback);
	}

}
