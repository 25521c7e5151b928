/*
 * Keeps the record action of the portrait and landscape toolbars in step with the current play
 * item's recording flag. updatePlayer runs when the current item changes, toggleRecord starts or
 * stops recording after storage and recorder checks, and setRecording stores the flag, updates
 * both toolbars and notifies the callback. currentPlayer and callback are set from outside and
 * must be non-null before setRecording or toggleRecord run.
 */
package app.liveview;

import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import app.error.ErrorMessages;
import app.log.AppLog;
import app.player.controller.DisplayManager;
import app.playback.util.DeviceNameFormatter;
import app.ui.widget.ToastHelper;
import frame.gaia.error.ErrorRegistry;

public class RecordControl {

    /**
     * Notified with the current item after each recording change made through setRecording.
     */
    public interface PlayerChangeCallback {
        void onPlayerChanged(PlayItem item);
    }

    public PlayerChangeCallback callback;

    public PlayItem currentPlayer;

    public Toolbar toolbarTop;

    public Toolbar toolbarBottom;

    public LiveViewPanel presenter;

    public RecordControl(LiveViewPanel presenter) {
        this.presenter = presenter;
        toolbarTop = presenter.getPortraitToolbar();
        toolbarBottom=presenter.getLandscapeToolbar();
        bindListeners();
    }

    public static PlayItem getCurrentPlayer(RecordControl control) {
        return control.currentPlayer;
    }

    public static LiveViewPanel getPresenter(RecordControl control) {
        return control.presenter;
    }

    public final void bindListeners() {
        RecordToolbarListener toolbarListener = new RecordToolbarListener(this);
        toolbarTop.addOnItemClickListener(toolbarListener);
        toolbarBottom.addOnItemClickListener(toolbarListener);
    }

    public void updatePlayer(PlayItem newPlayer) {
        currentPlayer = newPlayer;
        // The record item shows selected only for a PLAYING item that is recording; a null item or
        // any other state clears it on both toolbars.
        if (newPlayer != null && newPlayer.getState() == PlayItem.PlayState.PLAYING) {
            toolbarTop.setItemSelected(Toolbar.ActionType.RECORD,
                    newPlayer.getPlayback().isRecording());
            toolbarBottom.setItemSelected(Toolbar.ActionType.RECORD,
                    newPlayer.getPlayback().isRecording());
        } else {
            toolbarTop.setItemSelected(Toolbar.ActionType.RECORD, false);
            toolbarBottom.setItemSelected(Toolbar.ActionType.RECORD, false);
        }
    }

    public void setCallback(PlayerChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * Throws NullPointerException if currentPlayer or callback is unset; the flag is written
     * before the toolbars and the callback see it.
     */
    public final void setRecording(boolean recording) {
        currentPlayer.getPlayback().setRecording(recording);
        toolbarTop.setItemSelected(Toolbar.ActionType.RECORD, recording);
        toolbarBottom.setItemSelected(Toolbar.ActionType.RECORD, recording);
        callback.onPlayerChanged(currentPlayer);
    }

    public void toggleRecord() {
        // Without ready storage the user gets a toast and the recording state is left unchanged.
        if (!DeviceNameFormatter.isStorageReady()) {
            ToastHelper.showToast(presenter.getContext(), R.string.kExternalStoragyDisable, Toast.LENGTH_SHORT);
            return;
        }
        if (currentPlayer.getPlayback().isRecording()) {
            AppLog.logInfo("RecordControl", "dev stopRecord");
            // Stopping tells the display manager first, then clears the flag whatever stopRecord
            // returns.
            DisplayManager.getInstance().stopRecord(currentPlayer.getContainer().getSurfaceView());
            setRecording(false);
        } else {
            // The flag is set only when the display manager accepts the surface; otherwise the
            // current registry error is turned into a toast message.
            boolean canRecord = DisplayManager.getInstance().canRecord(currentPlayer.getContainer().getSurfaceView());
            if (canRecord) {
                setRecording(true);
            } else {
                String text = ErrorMessages.getInstance().describe(ErrorRegistry.getCurrentError());
                ToastHelper.showToast(presenter.getContext(), text, Toast.LENGTH_SHORT);
            }
        }
    }
}
