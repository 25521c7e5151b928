/*
 * When the menu is dismissed with save true, it calls the record controller's refreshAll(false);
 * showing the menu does nothing.
 */
package app.liveview;

import app.playback.capture.ChannelPopup;

/**
 * 右侧菜单状态监听
 *
 */
public class SyncListener implements ChannelPopup.MenuStateListener {

    public final LiveViewFragment fragment;

    public SyncListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onDismiss(boolean save) {
        if (save) {
            LiveViewFragment.getRecordController(fragment).refreshAll(false);
        }
    }

    @Override
    public void onShow(boolean shown) {
    }
}
