/*
 * Handles toolbar clicks for the capture-picture action and ignores every other action type. On
 * that action it records the playback's current channel as the controller's play window. It then
 * requests storage permission through StoragePermission, with a CaptureCallback that routes the
 * grant back to the same controller.
 */
package app.playback.control;

import app.liveview.PlayItem;
import app.ui.permission.StoragePermission;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 抓图按钮点击监听。
 */
public class CapturePicItemListener implements Toolbar.OnItemClickListener {
    public final CapturePicController controller;

    public CapturePicItemListener(CapturePicController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() == Toolbar.ActionType.CAPTURE_PIC) {
            CapturePicController c = controller;
            CapturePicController.setPlayWindow(c, CapturePicController.getPlayback(c).getCurrentChannel());
            // Capture only goes ahead for a window that exists and is either playing or paused;
            // idle, loading or failed windows are silently ignored.
            if (CapturePicController.getPlayWindow(c) != null
                    && (PlayItem.PlayState.PLAYING == CapturePicController.readPlayWindow(c).getState() || PlayItem.PlayState.PAUSE == CapturePicController.fetchPlayWindow(c).getState())) {
                StoragePermission.requestStorage(
                        CapturePicController.getPlayback(c).getActivity(),
                        new CaptureCallback(this),
                        3
                );
            }
        }
    }
}
