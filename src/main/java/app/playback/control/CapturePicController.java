/*
 * Wires the playback toolbar's capture-picture button to the inherited capture logic. The
 * constructor copies the fragment's context and window group into inherited fields, registers a
 * CapturePicItemListener, then enables the button. The static accessors expose the playback
 * fragment and the inherited play window to that listener.
 */
package app.playback.control;

import app.playback.capture.CaptureController;
import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class CapturePicController extends CaptureController {
    public Toolbar toolbar;

    public PlaybackFragment playback;

    /**
     * playback must be non-null, because its context and window controller are read at once;
     * context and windowGroup are filled in before initToolbar runs.
     */
    public CapturePicController(PlaybackFragment playback, Toolbar toolBar) {
        this.playback = playback;
        this.context = playback.getContext();
        this.toolbar = toolBar;
        this.windowGroup = this.playback.getWindowController().getWindowGroup();
        initToolbar();
        this.toolbar.setItemEnabled(Toolbar.ActionType.CAPTURE_PIC, true);
    }

    /**
     * Stores the window on the controller and returns it, so a caller can assign and use it in one
     * expression.
     */
    public static PlayItem setPlayWindow(CapturePicController controller, PlayItem playWindow) {
        controller.playWindow = playWindow;
        return playWindow;
    }

    public static PlaybackFragment getPlayback(CapturePicController controller) {
        return controller.playback;
    }

    /**
     * getPlayWindow, readPlayWindow and fetchPlayWindow all return the same inherited playWindow
     * field and change nothing.
     */
    public static PlayItem getPlayWindow(CapturePicController controller) {
        return controller.playWindow;
    }

    public static PlayItem readPlayWindow(CapturePicController controller) {
        return controller.playWindow;
    }

    public static PlayItem fetchPlayWindow(CapturePicController controller) {
        return controller.playWindow;
    }

    /**
     * Runs the inherited callback setup first, then adds a click listener bound to this
     * controller.
     */
    public final void initToolbar() {
        super.initCallback();
        CapturePicItemListener itemListener = new CapturePicItemListener(this);
        toolbar.addOnItemClickListener(itemListener);
    }
}
