/*
 * Mirrors the speed popup's visibility onto the button that opened it. On dismiss it also clears
 * the toolbar speed selection and refreshes the window names, which drop their speed suffix
 * because refreshPlayingSpeed then sees the item deselected.
 */
package app.playback.control;

import app.ui.widget.popup.PopupButton;
import app.ui.widget.popup.PopupCallback;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

class SpeedDialogListener implements PopupCallback {
    SpeedDialogListener(PlaybackSpeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onShow(PopupButton popup) {
        if (popup.getClickBtnView() != null) {
            popup.getClickBtnView().setSelected(true);
        }
    }

    @Override
    public void onDismiss(PopupButton popup) {
        if (popup.getClickBtnView() != null) {
            popup.getClickBtnView().setSelected(false);
            controller.getToolbar().setItemSelected(Toolbar.ActionType.PLAY_SPEED, false);

            controller.refreshPlayingSpeed(controller.getPlayItem());
        }
    }

    private final PlaybackSpeedController controller;
}
