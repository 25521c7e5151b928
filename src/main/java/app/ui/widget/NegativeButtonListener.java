/*
 * Negative-button click handler used when the Builder has a negative listener. It calls that
 * listener with -2, DialogInterface.BUTTON_NEGATIVE, and then cancels the dialog.
 */
package app.ui.widget;

import android.view.View;

public class NegativeButtonListener
        implements android.view.View.OnClickListener {

    public final CustomDialog.Builder builder;
    public final CustomDialog dialog;

    public NegativeButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CustomDialog.Builder.getNegativeListener(builder).onClick(dialog, -2);
        dialog.cancel();
    }
}
