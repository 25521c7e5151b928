/*
 * Handles toolbar clicks for the picture-capture item only. When the owner's play window exists
 * and is playing, it requests storage permission, and CapturePermissionCallback takes over from
 * there.
 */
package app.liveview;

import app.ui.permission.StoragePermission;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 监听工具栏"抓拍"按钮事件。
 */
public class CaptureToolbarListener implements Toolbar.OnItemClickListener {
    public final PlayerToolbarBinder owner;

    public CaptureToolbarListener(PlayerToolbarBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() != Toolbar.ActionType.CAPTURE_PIC) {
            return;
        }
        // 选中播放器正在播放才允许抓拍
        if (owner.playWindow == null
                || PlayItem.PlayState.PLAYING != owner.playWindow.getState()) {
            return;
        }
        // The callback is given this listener, which exposes owner to it. The request code 2 is
        // passed through unchanged.
        StoragePermission.requestStorage(
                owner.presenter.getHost().getActivity(),
                new CapturePermissionCallback(this),
                2);
    }
}
