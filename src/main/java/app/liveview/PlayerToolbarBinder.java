/*
 * Wires the capture action of the portrait and landscape toolbars to one shared
 * CaptureToolbarListener and tracks which play window a capture applies to. The constructor takes
 * context, toolbars and window group from the panel before binding, because bindListeners uses the
 * toolbars.
 */
package app.liveview;

import app.playback.capture.CaptureController;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class PlayerToolbarBinder extends CaptureController {

    public LiveViewPanel presenter;

    public Toolbar toolbarTop;

    public Toolbar toolbarBottom;

    public PlayerToolbarBinder(LiveViewPanel panel) {
       //截图设置
        presenter = panel;
        this.context = presenter.getContext();
        toolbarTop = presenter.getPortraitToolbar();
        toolbarBottom=presenter.getLandscapeToolbar();
        windowGroup = presenter.getWindowGroup();
        bindListeners();
    }

    /**
     * Both static getters return the same playWindow field inherited from CaptureController.
     */
    public static PlayItem getPlayWindow(PlayerToolbarBinder binder) {
        return binder.playWindow;
    }

    public static PlayItem getCapturePlayWindow(PlayerToolbarBinder binder) {
        return binder.playWindow;
    }

    public static LiveViewPanel getPresenter(PlayerToolbarBinder binder) {
        return binder.presenter;
    }

    public final void bindListeners() {
        // The parent's callbacks are set up before the toolbar listener is attached.
        super.initCallback();
        CaptureToolbarListener toolbarListener = new CaptureToolbarListener(this);
        toolbarTop.addOnItemClickListener(toolbarListener);
        toolbarBottom.addOnItemClickListener(toolbarListener);
    }

    /**
     * The capture item is enabled on both toolbars for whatever window is passed, including null.
     */
    public void setCurrentPlayer(PlayItem window) {
        toolbarTop.setItemEnabled(Toolbar.ActionType.CAPTURE_PIC, true);
        toolbarBottom.setItemEnabled(Toolbar.ActionType.CAPTURE_PIC, true);
        playWindow = window;
    }
}
