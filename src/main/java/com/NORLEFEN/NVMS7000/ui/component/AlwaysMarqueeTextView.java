package com.NORLEFEN.NVMS7000.ui.component;

public class AlwaysMarqueeTextView extends android.widget.TextView {
    public AlwaysMarqueeTextView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
