package app.ui.widget;

import android.view.View;

/**
 * Positive button click listener.
 * Checks the {@code keepOpen} flag; if true, the dialog stays open after click.
 */
public class PositiveClickListener implements View.OnClickListener {
	public final CommonDialog.Builder builder;
	public final CommonDialog dialog;

	public PositiveClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// -1 is DialogInterface.BUTTON_POSITIVE. The callback always runs first, and cancel
		// follows only when keepOpen is false.
		CommonDialog.Builder.getPositiveListener(builder).onClick(dialog, -1);
		if (!CommonDialog.Builder.isKeepOpen(builder)) {
			dialog.cancel();
		}
	}
}
