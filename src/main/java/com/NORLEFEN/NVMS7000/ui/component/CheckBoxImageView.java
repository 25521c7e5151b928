package com.NORLEFEN.NVMS7000.ui.component;

public class CheckBoxImageView extends android.widget.ImageView {
    public CheckBoxImageView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
