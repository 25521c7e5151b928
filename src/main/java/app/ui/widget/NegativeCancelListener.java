/*
 * Negative-button click handler used when no listener was given. It only cancels the dialog, which
 * also fires any cancel and dismiss listeners set on it.
 */
package app.ui.widget;

import android.view.View;

public class NegativeCancelListener
        implements android.view.View.OnClickListener {

    public final CustomDialog.Builder builder;
    public final CustomDialog dialog;

    public NegativeCancelListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
