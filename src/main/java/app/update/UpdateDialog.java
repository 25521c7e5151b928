/*
 * Two-button update prompt with an optional checkbox. The layout is built in onCreate, which runs
 * on the first show, so setShowCheckBox only takes effect if called before show. Each button
 * dismisses the dialog first and then passes the checkbox state to the listener, left as cancel
 * and right as confirm.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    public CheckBox checkBox;
    public Context context;
    public UpdateDialogListener listener;
    /**
     * Read once, in initViews; later changes do not affect a dialog already shown.
     */
    public boolean showCheckBox = true;

    public interface UpdateDialogListener {
        void onCancel(boolean isCheck);

        void onConfirm(boolean isCheck);
    }

    public UpdateDialog(Context context, UpdateDialogListener listener) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        this.listener = listener;
    }

    public final void initViews() {
        // Inflated with a null parent, so the layout root's own layout attributes are not applied.
        View view = LayoutInflater.from(this.context).inflate(R.layout.hc_update_dialog, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.update_right_button)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.update_left_button)).setOnClickListener(this);
        this.checkBox = (CheckBox) view.findViewById(R.id.update_cb);
        this.checkBox.setVisibility(this.showCheckBox ? View.VISIBLE : View.GONE);
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_left_button:
                dismiss();
                if (this.listener != null) {
                    // The checkbox state is passed even when the box is hidden; with no listener
                    // the click only dismisses.
                    this.listener.onCancel(this.checkBox.isChecked());
                    return;
                }
                return;
            case R.id.update_right_button:
                dismiss();
                if (this.listener != null) {
                    this.listener.onConfirm(this.checkBox.isChecked());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not close the dialog; only a button, or the back key which
        // bypasses the listener, can close it.
        setCanceledOnTouchOutside(false);
        initViews();
    }
}
