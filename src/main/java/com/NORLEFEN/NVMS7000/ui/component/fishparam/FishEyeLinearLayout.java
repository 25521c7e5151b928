package com.NORLEFEN.NVMS7000.ui.component.fishparam;

public class FishEyeLinearLayout extends android.widget.LinearLayout {
    public FishEyeLinearLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
