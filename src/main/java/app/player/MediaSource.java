/*
 * A plain holder whose fields are public and written directly, while the getters only read them.
 * DisplayManager.setRegion hands a whole instance to the player's openSource.
 */
package app.player;

/**
 * Fisheye display region of a source: the window rectangle, angle, zoom and PTZ point, all in the
 * player's normalised units.
 */
public class MediaSource {
    /**
     * The left, top, right and bottom edges of the region.
     */
    public float xLeft;
    public float yTop;
    public float xRight;
    public float yBottom;
    public float angle;
    public float zoom;
    public float ptzX;
    public float ptzY;

    public float getXLeft() {
        return xLeft;
    }

    public float getYTop() {
        return yTop;
    }

    public float getXRight() {
        return xRight;
    }

    public float getYBottom() {
        return yBottom;
    }

    public float getAngle() {
        return angle;
    }

    public float getZoom() {
        return zoom;
    }

    public float getPtzX() {
        return ptzX;
    }

    public float getPtzY() {
        return ptzY;
    }
}
