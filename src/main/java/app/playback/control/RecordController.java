/*
 * Starts and stops recording on the current playback window and keeps three indicators in step:
 * the playback's recording flag, the toolbar record button and the window's record frame.
 * Construction registers a toolbar click listener and a snapshot listener that resets recording
 * from the display side; the static accessors give those listener classes the fields.
 */
package app.playback.control;

import android.widget.Toast;

import app.error.ErrorMessages;
import app.liveview.PlayItem;
import app.playback.util.DeviceNameFormatter;
import app.player.controller.DisplayManager;
import app.ui.widget.ToastHelper;

import frame.gaia.error.ErrorRegistry;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 录像管理
 */
public class RecordController {

    public PlaybackFragment host;
    public Toolbar toolbar;
    public PlayItem playbackItem;
    public RecordHideListener hideListener;

    public RecordController(PlaybackFragment host, Toolbar toolbar) {
        this.host = host;
        this.toolbar = toolbar;
        registerListeners();
    }

    public static PlayItem getPlaybackItem(RecordController controller) {
        return controller.playbackItem;
    }

    public static PlayItem setPlaybackItem(RecordController controller, PlayItem playbackItem) {
        controller.playbackItem = playbackItem;
        return playbackItem;
    }

    public static PlaybackFragment getHost(RecordController controller) {
        return controller.host;
    }

    public static Toolbar getToolbar(RecordController controller) {
        return controller.toolbar;
    }

    /**
     * Runs from the constructor, so toolbar must be set first; the hide listener is kept in a
     * field and added to the shared display manager.
     */
    public final void registerListeners() {
        // 注册 录像
        toolbar.addOnItemClickListener(new RecordClickListener(this));
        hideListener = new RecordHideListener(this);
        DisplayManager.getInstance().addListener(hideListener);
    }

    /**
     * The playback flag is skipped when the item has no playback, but toolbar and container are
     * updated regardless.
     */
    public void setRecordVisible(PlayItem playItem, boolean loading) {
        if (playItem.getPlayback() != null) {
            playItem.getPlayback().setRecording(loading);
        }
        toolbar.setItemSelected(Toolbar.ActionType.RECORD, loading);
        playItem.getContainer().setRecordFrameVisible(loading);
    }

    public void toggleRecord() {
        // Without storage a toast is shown and the record state is left alone.
        if (!DeviceNameFormatter.isStorageAvailable()) {
            ToastHelper.showToast(host.getContext(), R.string.kExternalStoragyDisable, Toast.LENGTH_SHORT);
            return;
        }
        boolean playing;
        // Needs playbackItem with a playback. Stopping calls checkSurface and ignores its result;
        // starting goes ahead only if the surface is available, otherwise the current error is
        // described in a toast and nothing changes.
        if (playbackItem.getPlayback().isRecording()) {
            DisplayManager.getInstance().checkSurface(playbackItem.getContainer().getSurfaceView());
            playing = false;
        } else {
            playing = DisplayManager.getInstance().isAvailable(playbackItem.getContainer().getSurfaceView());
            if (!playing) {
                ToastHelper.showToast(host.getContext(), ErrorMessages.getInstance().describe(ErrorRegistry.getCurrentError()), Toast.LENGTH_SHORT);
                return;
            }
        }
        setRecordVisible(playbackItem, playing);
    }
}
