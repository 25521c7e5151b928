package app.ui.widget;

import android.view.View;

/**
 * Used when the positive button exists but no positive listener was set;
 * simply cancels the dialog.
 */
public class DialogCancelListener implements View.OnClickListener {
	public final CommonDialog.Builder builder;
	public final CommonDialog dialog;

	public DialogCancelListener(CommonDialog.Builder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Uses cancel() rather than dismiss(), so any cancel listener set on the dialog runs as it
		// closes.
		dialog.cancel();
	}
}
