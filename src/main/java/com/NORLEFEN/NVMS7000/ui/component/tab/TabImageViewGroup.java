package com.NORLEFEN.NVMS7000.ui.component.tab;

public class TabImageViewGroup extends android.widget.LinearLayout {
    public TabImageViewGroup(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
