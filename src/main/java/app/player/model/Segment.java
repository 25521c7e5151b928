/*
 * A mutable rectangle held by its four edges, whose public fields are set together. Width and
 * height are not stored but worked out from the edges.
 */
package app.player.model;

/**
 * A rectangle of a video surface by its edges, e.g. the picture and the part of it that is shown
 * when zoomed.
 */
public class Segment {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Casts each int edge to float and hands them to the float overload, so both overloads leave
     * the same state.
     */
    public void set(int left, int top, int right, int bottom) {
        set((float) left, (float) top, (float) right, (float) bottom);
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    /**
     * Negative when right lies left of left. For example, set(10, 20, 110, 70) gives a width of
     * 100 and a height of 50.
     */
    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }
}
