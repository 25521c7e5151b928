package com.NORLEFEN.NVMS7000.ui.component;

public class SlidingPaneLayout extends android.view.ViewGroup {
    public SlidingPaneLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
