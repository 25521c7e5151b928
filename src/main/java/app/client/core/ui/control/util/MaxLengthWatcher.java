/*
 * Enforces a character limit on one EditText after each edit by cutting everything past the limit
 * from the end of the text, wherever the edit happened.
 */
package app.client.core.ui.control.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Cuts the field's text back to maxLength characters whenever an edit makes it longer.
 */
public class MaxLengthWatcher implements TextWatcher {
    /**
     * Counted in chars of the Editable, so a character outside the Basic Multilingual Plane uses
     * two of them.
     */
    public final int maxLength;
    public final EditText editText;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting from the Editable re-enters this watcher once, with the text now in range.
            s.delete(maxLength, s.length());
            // Puts the cursor at the end of the shortened text. Example: with a limit of 8, a
            // paste that makes 12 characters cuts positions 8 to 11 and leaves the cursor at 8.
            editText.setSelection(s.length());
        }
    }
}
