package com.NORLEFEN.NVMS7000.ui.component;

public class TimeBar extends android.view.View {
    public TimeBar(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
