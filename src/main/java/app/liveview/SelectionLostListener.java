/*
 * Forwards WindowGroup's selection-lost event to toggleMenuTask, the same call
 * SurfaceGestureListener makes on a confirmed single tap.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

/**
 * Losing the window selection toggles the menu, like a confirmed single tap on a window.
 */
public class SelectionLostListener implements WindowGroup.CurrentSelectionListener {

    public final LiveViewFragment fragment;

    public SelectionLostListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onSelectionLost() {
        fragment.toggleMenuTask();
    }
}
