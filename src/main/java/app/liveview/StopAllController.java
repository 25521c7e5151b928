/*
 * Wires the STOP_ALL item of both toolbars to a ModeListener. The constructor takes the portrait
 * and landscape toolbars from the panel and registers one StopAllToolbarListener on each. A click
 * calls dispatchStopAll, which calls onLive while the panel reports previewing and onPlayback
 * otherwise. setListener must be called before the first click.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 全部停止
 *
 */
public class StopAllController {

    public LiveViewPanel controller;
    public Toolbar liveToolbar;
    public Toolbar playbackToolbar;
    public ModeListener listener;

    public StopAllController(LiveViewPanel controllerRef) {
        controller = controllerRef;
        liveToolbar = controller.getPortraitToolbar();
        playbackToolbar = controller.getLandscapeToolbar();
        bindToolbarListeners();
    }

    public static void onStopAll(StopAllController instance) {
        instance.dispatchStopAll();
    }

    public final void bindToolbarListeners() {
        StopAllToolbarListener toolbarListener = new StopAllToolbarListener(this);
        liveToolbar.addOnItemClickListener(toolbarListener);
        playbackToolbar.addOnItemClickListener(toolbarListener);
    }

    public void setListener(ModeListener modeListener) {
        listener = modeListener;
    }

    public void setSoundEnabled(boolean enabled) {
        controller.setSoundOn(enabled);
    }

    public boolean isPlaybackMode() {
        return controller.isPreviewing();
    }

    public final void dispatchStopAll() {
        if (isPlaybackMode()) {
            listener.onLive();
        } else {
            listener.onPlayback();
        }
    }

    public interface ModeListener {

        void onLive();

        void onPlayback();
    }

    /**
     * Passes the flag through setSoundEnabled to the panel's setSoundOn; StopAllListener and
     * ChannelSelectListener call setAllStopped on the snapshot controller.
     */
    public void setAllStopped(boolean stopped) {
        setSoundEnabled(stopped);
    }
}
