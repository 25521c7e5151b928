/*
 * Switches the fisheye expansion for the selected playing window. The saved pan, tilt, zoom and
 * mode survive turning the view off and on, and each setter sends them to the surface again
 * through applyRegion. The expanded view is applied only while the view is active and a player is
 * set. onItemClick and stop tell the listener, but setActive does not, so a layout rebuild can
 * call setActive to redraw the frames without a second enter or exit.
 */
package app.liveview;

import android.view.View;
import android.widget.LinearLayout;

import app.player.MediaSource;
import app.player.controller.DisplayManager;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * The FISHEYE item of both toolbars: expands the selected playing window's fisheye picture and
 * shows the fisheye control frame of the current orientation. The last pan, tilt, zoom and mode
 * are kept so the view comes back the same after a layout change.
 */
public class FisheyeController extends ToolbarModeController {
    public boolean active = false;
    /**
     * The defaults of 0.5 for pan and tilt, zoom 1.0 and mode 0 are used until a setter changes
     * them.
     */
    public float savedPan = 0.5f;
    public float savedTilt = 0.5f;
    public float savedZoom = 1.0f;
    public int savedMode = 0;

    public FisheyeController(LiveViewPanel host) {
        super(host);
    }

    public boolean isActive() {
        return active;
    }

    public float getSavedPan() {
        return savedPan;
    }

    /**
     * Each setter has an effect at once only while the view is active, because applyRegion returns
     * early otherwise.
     */
    public void setSavedPan(float pan) {
        savedPan = pan;
        applyRegion();
    }

    public float getSavedTilt() {
        return savedTilt;
    }

    public void setSavedTilt(float tilt) {
        savedTilt = tilt;
        applyRegion();
    }

    public float getSavedZoom() {
        return savedZoom;
    }

    public void setSavedZoom(float zoom) {
        savedZoom = zoom;
        applyRegion();
    }

    public int getSavedMode() {
        return savedMode;
    }

    public void setSavedMode(int mode) {
        savedMode = mode;
        applyRegion();
    }

    /** Offered only on a playing window; choosing another window ends the expansion. */
    public void setPlayer(PlayItem item) {
        // Uses the current player for the comparison, so choosing the same window again keeps the
        // expansion on.
        if (active && item != player) {
            stop();
        }
        player = item;
        boolean playing = item != null && item.getState() == PlayItem.PlayState.PLAYING;
        portraitToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, playing);
        landscapeToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, playing);
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() != Toolbar.ActionType.FISHEYE) {
            return;
        }
        if (active) {
            stop();
        } else if (player != null && player.getState() == PlayItem.PlayState.PLAYING) {
            // The window index and onEnter come before setActive so the listener knows which
            // window is being expanded.
            windowIndex = player.getContainer().getWindowSerial();
            if (listener != null) {
                listener.onEnter();
            }
            setActive(true);
        }
    }

    public void stop() {
        if (!active) {
            return;
        }
        setActive(false);
        if (listener != null) {
            listener.onExit();
        }
    }

    /**
     * Shows or hides the control frame of the current orientation and expands or restores the
     * picture, without telling the listener.
     */
    public void setActive(boolean active) {
        this.active = active;
        boolean landscape = CustomApplication.getInstance().getMonitor().isLandscape();
        boolean tablet = CustomApplication.getInstance().getMonitor().isTablet();
        // Landscape comes first. Otherwise a tablet uses its own frame, and a phone in portrait
        // uses the default frame.
        LinearLayout frame = landscape ? host.getLandscapeFisheyeFrame() : tablet ? host.getTabletFisheyeFrame() : host.getFisheyeFrame();
        // All three frames are hidden first, so after an orientation change only the frame of the
        // current layout stays visible.
        host.getFisheyeFrame().setVisibility(View.GONE);
        host.getLandscapeFisheyeFrame().setVisibility(View.GONE);
        host.getTabletFisheyeFrame().setVisibility(View.GONE);
        frame.setVisibility(active ? View.VISIBLE : View.GONE);
        portraitToolbar.setItemSelected(Toolbar.ActionType.FISHEYE, active);
        landscapeToolbar.setItemSelected(Toolbar.ActionType.FISHEYE, active);
        if (active) {
            applyRegion();
        } else if (player != null) {
            // Passing a null region brings back the plain picture. With no player there is no
            // surface to reset.
            DisplayManager.getInstance().setRegion(player.getContainer().getSurfaceView(), null);
        }
    }

    /** The expanded view: the whole picture seen from the saved pan and tilt at the saved zoom. */
    public final void applyRegion() {
        if (!active || player == null) {
            return;
        }
        MediaSource source = new MediaSource();
        // Only the right and bottom edges are set, both to 1.0, so the whole frame is the source.
        source.xRight = 1.0f;
        source.yBottom = 1.0f;
        // The saved mode is passed as the angle.
        source.angle = savedMode;
        source.zoom = savedZoom;
        source.ptzX = savedPan;
        source.ptzY = savedTilt;
        DisplayManager.getInstance().setRegion(player.getContainer().getSurfaceView(), source);
    }
}
