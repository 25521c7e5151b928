/*
 * Plain holder of fisheye display values that FisheyePlayerControl copies into the native player's
 * parameter struct.
 */
package app.player.surface.model;

public class FisheyeParams {
    /**
     * The only constructor assigns every field, so these initial values are always overwritten.
     */
    public float xLeft = 0.0F;
    public float xRight = 1.0F;
    public float yTop = 0.0F;
    public float yBottom = 1.0F;
    public float angle = 0.0F;
    public float zoom = 0.005F;
    public float ptzX = 0.6F;
    public float ptzY = 0.5F;

    /**
     * The argument order is left, top, right, bottom, which differs from the field order; swapping
     * xRight and yTop still compiles because all of them are floats.
     */
    public FisheyeParams(float xLeft, float yTop, float xRight, float yBottom, float angle, float zoom, float ptzX, float ptzY) {
        this.xLeft = xLeft;
        this.yTop = yTop;
        this.xRight = xRight;
        this.yBottom = yBottom;
        this.angle = angle;
        this.zoom = zoom;
        this.ptzX = ptzX;
        this.ptzY = ptzY;
    }

    public float getAngle() {
        return angle;
    }

    public float getYBottom() {
        return yBottom;
    }

    public float getXLeft() {
        return xLeft;
    }

    public float getPtzX() {
        return ptzX;
    }

    public float getPtzY() {
        return ptzY;
    }

    public float getXRight() {
        return xRight;
    }

    public float getYTop() {
        return yTop;
    }

    public float getZoom() {
        return zoom;
    }
}
