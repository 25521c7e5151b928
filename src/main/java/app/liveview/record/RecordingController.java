/*
 * Holds no recording state of its own: isActive asks DisplayManager whether the current player's
 * surface is recording, and refresh copies that answer onto both toolbars.
 */
package app.liveview.record;

import app.liveview.LiveViewPanel;
import app.liveview.PlayItem;
import app.player.controller.DisplayManager;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * Follows whether the selected window is recording and shows it on the RECORD item of both
 * toolbars; release ends every recording when the live view goes away, so the files are closed.
 */
public class RecordingController {
    public LiveViewPanel host;
    public PlayItem player;

    public RecordingController(LiveViewPanel host) {
        this.host = host;
    }

    public void setPlayer(PlayItem item) {
        player = item;
        // Refreshing at once makes the RECORD items match the newly chosen window, and a null item
        // shows them unselected.
        refresh();
    }

    public boolean isActive() {
        return player != null && DisplayManager.getInstance().isRecording(player.getContainer().getSurfaceView());
    }

    public void refresh() {
        boolean recording = isActive();
        host.getPortraitToolbar().setItemSelected(Toolbar.ActionType.RECORD, recording);
        host.getLandscapeToolbar().setItemSelected(Toolbar.ActionType.RECORD, recording);
    }

    public void release() {
        // Every window's surface is asked to stop, whether or not it records; surfaces that are
        // not recording are left as they were.
        for (PlayItem item : host.getHostController().getChannelManager().getWindows()) {
            DisplayManager.getInstance().stopRecord(item.getContainer().getSurfaceView());
        }
        refresh();
    }
}
