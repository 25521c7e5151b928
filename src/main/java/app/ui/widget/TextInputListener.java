package app.ui.widget;

import com.NORLEFEN.NVMS7000.ui.component.ClearEditText;

/**
 * Callback that receives the ClearEditText together with the text entered into it.
 */
public interface TextInputListener {
	void onTextInput(ClearEditText editor, String text);
}
