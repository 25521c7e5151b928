/*
 * A single shared code prompt shown on a PasswordKeyboardDialog for one Device. Callers set the
 * device and an optional listener, then call show, which builds the views only for a new context
 * and shows the device name. On confirm, an empty field is ignored. Otherwise the text becomes the
 * device's user name, the device is removed from DeviceManager, the dialog closes and the listener
 * gets the text. Cancel only closes, and every close empties the field through InputClearListener.
 */
package app.bootstrap.init;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.ClearEditText;

import app.device.DeviceManager;
import app.device.api.Device;
import app.keyboard.InputType;
import app.keyboard.PasswordKeyboardDialog;

public class VerifyCodeDialog implements View.OnClickListener {
    public PasswordKeyboardDialog inputDialog;
    public ClearEditText passwordEdit;
    public TextView cancelView;
    public TextView confirmView;
    public TextView deviceNameView;
    public Device device;
    public Context context;
    public VerifyCodeListener listener;
    public String password;
    public static VerifyCodeDialog instance;

    public static ClearEditText getPasswordEdit(VerifyCodeDialog dialog) {
        return dialog.passwordEdit;
    }

    /**
     * Creates the instance on the first call under the class lock. Later calls return the same
     * object, so the device, listener and views carry over between uses.
     */
    public static VerifyCodeDialog getInstance() {
        if (instance == null) {
            synchronized (VerifyCodeDialog.class) {
                if (instance == null) {
                    instance = new VerifyCodeDialog();
                }
            }
        }
        return instance;
    }

    public final void setupView() {
        View contentView = View
                .inflate(context, R.layout.verifycode_input_layout, null);
        passwordEdit = (ClearEditText) contentView
                .findViewById(R.id.password_edit);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        confirmView = (TextView) contentView.findViewById(R.id.confirm);
        deviceNameView = (TextView) contentView.findViewById(R.id.device_name);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // 获取一个默认的dialog
        inputDialog = new PasswordKeyboardDialog((Activity) context);
        inputDialog.setInputView(contentView);
        inputDialog.setPasswordInput(passwordEdit);
        inputDialog.setInputType(InputType.INPUTTYPE_ABC);
        inputDialog.setCanceledOnTouch(false);
        inputDialog.setKeyCancelable(true);
        inputDialog.setDismissCallback(new InputClearListener(this));
    }

    public void show(Context context) {
        // Views are rebuilt only when the context differs by identity, so a new Activity gets its
        // own dialog while repeat calls reuse the old one.
        if (this.context == null || this.context != context) {
            this.context = context;
            setupView();
        }
        if (deviceNameView != null) {
            // setDevice must be called before show, because the name is read from device.
            deviceNameView.setText(device.getName());
        }
        inputDialog.showDialog();
    }

    public void setListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public final void submit(boolean ok) {
        // With ok false, or an empty password, nothing changes and the dialog simply closes.
        if (ok && !TextUtils.isEmpty(password)) {

            device.setUserName(password);
            DeviceManager.getInstance().removeDevice(device);
        }

        dismiss();
    }

    public void dismiss() {
        if (inputDialog != null) {
            inputDialog.dismissDialog();
        }
    }

    public interface VerifyCodeListener{
        void onPasswordEntered(String password);
    }

    @Override
    public void onClick(View view) {
        if (view == confirmView) {
            // The text is stored in the field first, because submit reads password rather than
            // taking it as an argument.
            password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                return;
            }
            submit(true);
            // The listener is told only after the device has been updated and the dialog
            // dismissed.
            if (listener != null) {
                listener.onPasswordEntered(password);
            }
        } else if (view == cancelView) {
            submit(false);
        }

    }
}
