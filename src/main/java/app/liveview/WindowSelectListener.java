/*
 * PlayItem's constructor installs this on the window layout. It forwards a selection change to the
 * item's SelectionListener, reading the listener at call time and skipping the call when none is
 * set.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.WindowLinearLayout;

/**
 * 窗口选择监听
 *
 */
public class WindowSelectListener implements WindowLinearLayout.OnViewSelectedListener {

    public final PlayItem item;

    public WindowSelectListener(PlayItem ref) {
        item = ref;
    }

    @Override
    public void onViewSelected(boolean selected) {
        if (PlayItem.getSelectionListener(item) != null) {
            PlayItem.getSelectionListener(item).onSelectionChanged(item, selected);
        }
    }
}
