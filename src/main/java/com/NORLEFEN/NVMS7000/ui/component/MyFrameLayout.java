package com.NORLEFEN.NVMS7000.ui.component;

public class MyFrameLayout extends android.widget.FrameLayout {
    public MyFrameLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
