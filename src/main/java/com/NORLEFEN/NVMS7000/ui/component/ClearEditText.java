package com.NORLEFEN.NVMS7000.ui.component;

public class ClearEditText extends android.widget.EditText {
    public ClearEditText(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
