package app.ui.widget;

import android.view.View;

/**
 * Used when the negative button exists but no negative listener was set;
 * simply cancels the dialog.
 */
public class DialogDismissListener implements View.OnClickListener {
	public final CommonDialog.Builder builder;
	public final CommonDialog dialog;

	public DialogDismissListener(CommonDialog.Builder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Despite the class name, this cancels, so cancel listeners fire here just as in the
		// positive fallback.
		dialog.cancel();
	}
}
