/*
 * Forwards a negative-button click to the builder's listener, then cancels the dialog.
 */
package app.ui.widget;

import android.view.View;

/**
 * Negative button click listener.
 */
public class NegativeClickListener implements View.OnClickListener {
	public final CommonDialog.Builder builder;
	public final CommonDialog dialog;

	public NegativeClickListener(CommonDialog.Builder builder, CommonDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The listener is read from the builder at click time; -2 equals
		// DialogInterface.BUTTON_NEGATIVE.
		CommonDialog.Builder.getNegativeListener(builder).onClick(dialog, -2);
		dialog.cancel();
	}
}
