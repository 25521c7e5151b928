package com.NORLEFEN.NVMS7000.ui.component;

public class WindowLinearLayout extends android.widget.LinearLayout {
    public WindowLinearLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
