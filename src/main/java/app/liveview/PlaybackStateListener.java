/*
 * Keeps the fragment's menu in step with voice talk. When the session changes, every play item is
 * deselected before the menu is given the new item. When a talk result reports a change, the
 * channel manager resets selection and the menu gets the newly selected item.
 */
package app.liveview;

import app.voicetalk.ui.VoiceTalkController;

/**
 * 窗口选中状态变化时刷新菜单
 *
 */
public class PlaybackStateListener implements VoiceTalkController.VoiceTalkStateListener {

    public final LiveViewFragment fragment;

    public PlaybackStateListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onSessionChanged(PlayItem play) {
        for (PlayItem item : LiveViewFragment.getChannelManagerOf(fragment).getPlayItems()) {
            item.setSelected(false);
        }
        LiveViewFragment.getMenuHelper(fragment).setPlaySession(play);
    }

    @Override
    public void onTalkResult(boolean changed) {
        if (changed) {
            LiveViewFragment.getChannelManagerOf(fragment).resetSelection();
            LiveViewFragment.getMenuHelper(fragment).setPlaySession(LiveViewFragment.getChannelManagerOf(fragment).getSelectedItem());
        }
    }
}
