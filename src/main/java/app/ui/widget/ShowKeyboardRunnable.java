/*
 * Focuses a VerifyPasswordActivity's password field and asks the input method service to show the
 * soft keyboard for it.
 */
package app.ui.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;

public class ShowKeyboardRunnable implements Runnable {
   public final VerifyPasswordActivity activity;

   public ShowKeyboardRunnable(VerifyPasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Focus comes first, because showSoftInput acts on the focused view.
      activity.passwordInput.requestFocus();
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      // With no input method service, only the focus change happens.
      if(imm != null) {
          imm.showSoftInput(activity.passwordInput, 0);
        }
    }
}
