/*
 * Passes the selected flag and the window straight to highlightWindow, which handles both the
 * newly selected window and the one being left.
 */
package app.liveview;

/**
 * A window the user selects is highlighted and every tool follows it; the window left is only
 * recoloured.
 */
public class WindowHighlightListener implements PlayItem.SelectionListener {

    public final LiveViewFragment fragment;

    public WindowHighlightListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onSelectionChanged(PlayItem item, boolean selected) {
        fragment.highlightWindow(selected, item);
    }
}
