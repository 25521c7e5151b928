/*
 * An immutable region stored as a corner plus a size. Unlike Segment, its right edge must be
 * computed: x 10 and width 100 end at 110.
 */
package app.player.surface.model;

/**
 * A region of a video picture by its corner and size, as a player's display region takes it.
 */
public class Dimension {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    /**
     * No check is made, so negative sizes are kept as given.
     */
    public Dimension(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
