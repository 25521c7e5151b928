/*
 * Shows a bottom-anchored dialog holding a password field and the custom keyboard that types into
 * it. The constructor builds everything at once: initDialog creates the Dialog and fills its input
 * container, then calls setPasswordInput, which runs initKeyboard to create the CustomKeyboard and
 * wire the touch and completion listeners. Callers choose a mode with setInputType and open the
 * dialog with showDialog, which shows the Dialog directly rather than through the fragment.
 * Completion ends in InputCallback and every dismissal in DismissCallback, both read back by the
 * listener classes.
 */
package app.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 自定义软键盘Dialog
 *
 */
@SuppressLint("ValidFragment")
public class PasswordKeyboardDialog extends androidx.fragment.app.DialogFragment {
    public Context context;
    /**
     * 键盘Dialog
     */
    public Dialog dialog;
    /**
     * 自定义键盘输入View容器，可以传入自定义的输入型控件，接收输入回调
     */
    public LinearLayout keyboardContainer;
    /**
     * Starts as the inflated password view. setInputView swaps it out, but passwordInput and the
     * keyboard stay bound to the original field.
     */
    public View inputView;
    /**
     * 密码输入框，用于绑定自定义键盘
     */
    public EditText passwordInput;
    /**
     * 输入类型
     */
    public InputType inputType;
    /**
     * Set true by showDialog and set false by KeyboardDismissListener.
     */
    public boolean shown;
    public CustomKeyboard keyboard;

    /**
     * Read by PasswordCompleteListener when input completes; when it is null, no one is notified.
     */
    public PasswordKeyboardDialog.InputCallback inputCallback;
    /**
     * Read by KeyboardDismissListener on every dismissal, with the text typed so far.
     */
    public PasswordKeyboardDialog.DismissCallback dismissCallback;

    /**
     * Builds the dialog and keyboard immediately, so the other methods can assume both exist.
     */
    public PasswordKeyboardDialog(Activity context) {
        this.context = context;
        initDialog();
    }

    public void setPasswordInput(EditText passwordInput) {
        this.passwordInput = passwordInput;
        // Each call creates a new CustomKeyboard bound to the given field.
        initKeyboard();
    }

    public PasswordKeyboardDialog setInputType(InputType type) {
        this.inputType = type;
        // Rebuilds the keyboard layout for the mode and shows it, even before the dialog itself is
        // shown.
        keyboard.setInputType(inputType);
        keyboard.show();
        return this;
    }

    /**
     * 替换输入view
     * @param view 输入控件
     */
    public void setInputView(View view) {
        this.inputView = view;
        // Removes everything in the container, including the default password view, before adding
        // the new view.
        keyboardContainer.removeAllViews();
        keyboardContainer.addView(view);
    }

    public CustomKeyboard getKeyboard() {
        return keyboard;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void setCanceledOnTouch(boolean isTouch) {
        dialog.setCanceledOnTouchOutside(isTouch);
    }

    public final void hideSoftInputMode() {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public final void initDialog() {
        dialog = new Dialog(context, R.style.tool_keyboard_BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content must be set before the findViewById calls below, which search it.
        dialog.setContentView(R.layout.tool_keyboard_input_dialog2);
        keyboardContainer = (LinearLayout) dialog.findViewById(R.id.custominputview);
        inputView = LayoutInflater.from(context).inflate(R.layout.tool_keyboard_inputpasswordview, null, false);
        setInputView(inputView);
        passwordInput = (EditText) inputView.findViewById(R.id.passwordinputview);
        // This also runs initKeyboard, which needs the dialog's keyboardview container and the
        // field just found.
        setPasswordInput(passwordInput);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new KeyboardDismissListener(this));
        Window window = dialog.getWindow();
        // Without a window, the listeners stay installed but the bottom placement and the
        // animation are skipped.
        if (window == null) {
            Log.e("KeyboardDialog", "window can not be null");
            return;
        }
        window.setWindowAnimations(R.style.tool_keyboard_AnimBottom); //设置窗口弹出动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public final void initKeyboard() {
        LinearLayout keyboardLayout = (LinearLayout) dialog.findViewById(R.id.keyboardview);
        keyboard = new CustomKeyboard(context, keyboardLayout);
        passwordInput.setCursorVisible(false);
        passwordInput.setOnTouchListener(new EditTextTouchListener(this));
        keyboard.setEditText(passwordInput);
        keyboard.setCallback(new PasswordCompleteListener(this));
    }

    public void setDismissCallback(PasswordKeyboardDialog.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void showDialog() {
        // Reapplies the stored mode, which rebuilds the layout and resets letter case on every
        // open. If no mode has been set on any CustomKeyboard, no layout loads and show only logs.
        inputType = keyboard.getInputType();
        keyboard.setInputType(inputType);
        keyboard.show();
        dialog.show();
        // Applied after show, when the window exists; ADJUST_PAN pans the window instead of
        // resizing it.
        hideSoftInputMode();
        shown = true;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setKeyCancelable(boolean cancelable) {
        // Replaces any earlier key listener with one that consumes the back key when cancelable is
        // false.
        dialog.setOnKeyListener(new BackKeyListener(this, cancelable));
    }

    public InputCallback getInputCallback() {
        return inputCallback;
    }

    public DismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public EditText getPasswordInput() {
        return passwordInput;
    }

    public interface InputCallback {
        /**
         * 用户输入的内容回调
         *
         * @param input
         */
        void onInput(String input);
    }

    public interface DismissCallback {
        /**
         * 键盘消失后返回已输入的文本回调
         *
         * @param content
         */
        void onDismiss(String content);
    }
}
