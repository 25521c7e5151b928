/*
 * Builds a password prompt and a one-button message dialog on CommonDialog, and hides the soft
 * keyboard. showPasswordDialog stacks a message and a password field in a vertical layout. It
 * passes that field and the caller's PasswordCallback to the confirm and cancel button listeners,
 * so the entered text reaches the caller only through those listeners. hideKeyboard and
 * showMessage just forward to hideSoftInput and showPromptMessage.
 */
package app.ui.dialogs;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.R;

public class PasswordDialogs {

    public static CommonDialog showPasswordDialog(Context context,
                                                  PasswordCallback callback) {
        TextView messageView = new TextView(context);
        messageView.setText(context.getResources().getString(R.string.kInputAdminPasswordHikConnect));
        EditText passwordEdit = new EditText(context);
        passwordEdit.setHint(R.string.kAdminPasswordPlaceHolder);
        // Combining the text class with the password variation masks the typed characters.
        passwordEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
        // Input is capped at 16 characters; the length filter truncates longer text, including
        // pasted text.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(messageView);
        contentLayout.addView(passwordEdit);

        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(R.string.kPassword);
        builder.setCustomContent(contentLayout);
        // The edit field itself is handed to both listeners so they can read it at the moment a
        // button is pressed.
        builder.setPositiveButton(R.string.kConfirm, new PasswordOkListener(context, passwordEdit, callback));
        builder.setNegativeButton(R.string.kCancel, new PasswordCancelListener(context, passwordEdit, callback));

        builder.create().show();
        // The created dialog is not returned; callers always receive null and cannot dismiss it
        // through this value.
        return null;
    }

    public interface PasswordCallback  {
        void onPasswordEntered(String password);
        void onCancel();
    }

    interface ConfirmCallback {
        void onConfirmed();
    }

    public static void hideKeyboard(Context context, View v) {
        hideSoftInput(context, v);
    }

    public static void showMessage(Context context, String msg, ConfirmCallback cb) {
        showPromptMessage(context, msg, cb);
    }

    public static void hideSoftInput(Context ctx, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is requested only while the input method reports itself active; HIDE_NOT_ALWAYS
        // does not close a keyboard that was forced open.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showPromptMessage(final Context ctx, String msg, final ConfirmCallback cb)
    {
        CommonDialog.Builder b = new CommonDialog.Builder(ctx);
        b.setTitle(R.string.kPrompt);
        b.setMessage(msg);
        // Confirm is the only button, and cb goes to its listener.
        b.setPositiveButton(R.string.kConfirm, new RetryClickListener(cb));
        CommonDialog d = b.create();
        d.show();
    }
}
