// Stands in for the keyboard widget library's view: the platform keyboard view.
package hik.pm.widget.keyboardview;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class NewCustomKeyboardView extends KeyboardView {
    public NewCustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
