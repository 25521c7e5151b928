package com.NORLEFEN.NVMS7000.ui.component.wheel;

public class NumberPicker extends android.view.View {
    public NumberPicker(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
