/*
 * Registered on both toolbars by StopAllController; it ignores every item except STOP_ALL and
 * hands that click to the controller's dispatchStopAll.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 全部停止监听
 *
 */
public class StopAllToolbarListener implements Toolbar.OnItemClickListener {

    public final StopAllController controller;

    public StopAllToolbarListener(StopAllController controllerRef) {
        controller = controllerRef;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() == Toolbar.ActionType.STOP_ALL) {
            StopAllController.onStopAll(controller);
        }
    }
}
