/*
 * Positive-button click handler used when the Builder has a positive listener. It calls that
 * listener with -1, DialogInterface.BUTTON_POSITIVE, and then cancels the dialog.
 */
package app.ui.widget;

import android.view.View;

public class PositiveButtonListener
        implements android.view.View.OnClickListener {

    public final CustomDialog.Builder builder;
    public final CustomDialog dialog;

    public PositiveButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CustomDialog.Builder.getPositiveListener(builder).onClick(dialog, -1);
        dialog.cancel();
    }
}
