package com.NORLEFEN.NVMS7000.ui.component;

public class PageIndicatorsView extends android.view.View {
    public PageIndicatorsView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
