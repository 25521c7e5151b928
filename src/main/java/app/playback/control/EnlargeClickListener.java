/*
 * Reacts to toolbar clicks by toggling zoom on the surface of the current playback channel. Every
 * item type other than ENLARGE is ignored.
 */
package app.playback.control;

import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class EnlargeClickListener implements Toolbar.OnItemClickListener {
    public final EnlargeController controller;

    public EnlargeClickListener(EnlargeController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() == Toolbar.ActionType.ENLARGE) {
            // The controller's window is replaced with the current channel on every ENLARGE click,
            // even when no zoom follows. enterEnlarge later passes this window to
            // refreshPlayingSpeed.
            EnlargeController.setWindow(controller, EnlargeController.getPlayback(controller).getCurrentChannel());
            CustomSurfaceView surface = null;
            if (EnlargeController.getWindow(controller) != null) {
                // Only a PLAYING or PAUSE window yields a surface. A null channel or any other
                // state leaves surface null, and the click does nothing.
                if (EnlargeController.getWindow(controller).getState() == PlayItem.PlayState.PLAYING || EnlargeController.getWindow(controller).getState() == PlayItem.PlayState.PAUSE) {
                    surface = EnlargeController.getWindow(controller).getContainer().getSurfaceView();
                }
            }
            if (surface != null) {
                EnlargeController.applyZoom(controller, surface);
            }
        }
    }
}
