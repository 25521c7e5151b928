package com.NORLEFEN.NVMS7000.ui.component;

public class ChannelExpandableListView extends android.widget.ExpandableListView {
    public ChannelExpandableListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
