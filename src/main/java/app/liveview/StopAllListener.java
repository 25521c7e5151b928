/*
 * Carries out the STOP_ALL action for the fragment. onLive clears the all-stopped state, sets the
 * STOP_ALL selection on both toolbars to the multi mode flag, refreshes the page count and returns
 * to page 0. onPlayback acts only when remembered channels exist. It then marks all stopped, sets
 * the STOP_ALL selection the same way and asks the channel manager to restore playing.
 */
package app.liveview;

import app.channel.cache.MemoryChannelManager;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 全部停止时的恢复操作
 *
 */
public class StopAllListener implements StopAllController.ModeListener {

    public final LiveViewFragment fragment;

    public StopAllListener(LiveViewFragment fragmentRef) {
        fragment = fragmentRef;
    }

    @Override
    public void onLive() {
        LiveViewFragment.getSnapshotController(fragment).setAllStopped(false);
        LiveViewFragment.getToolbarOf(fragment).getPortraitToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, LiveViewFragment.isMultiModeOf(fragment));
        LiveViewFragment.getToolbarOf(fragment).getLandscapeToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, LiveViewFragment.isMultiModeOf(fragment));
        LiveViewFragment.getToolbarOf(fragment).updatePageCount(LiveViewFragment.getChannelManagerOf(fragment).getPageCount(LiveViewFragment.isMultiModeOf(fragment)));
        LiveViewFragment.getChannelManagerOf(fragment).setCurrentPage(0);
    }

    @Override
    public void onPlayback() {
        // The result depends only on the channel count, whether or not something is playing: a
        // count of 0 does nothing, and a count of 2 marks all stopped and restores.
        if (LiveViewFragment.getChannelManagerOf(fragment).isPlaying()) {
            if (MemoryChannelManager.getInstance().getChannelCount() <= 0) {
                return;
            }
        }
        if (MemoryChannelManager.getInstance().getChannelCount() > 0) {
            LiveViewFragment.getSnapshotController(fragment).setAllStopped(true);
            LiveViewFragment.getToolbarOf(fragment).getPortraitToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, LiveViewFragment.isMultiModeOf(fragment));
            LiveViewFragment.getToolbarOf(fragment).getLandscapeToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, LiveViewFragment.isMultiModeOf(fragment));
            LiveViewFragment.getChannelManagerOf(fragment).restorePlaying();
        }
    }
}
