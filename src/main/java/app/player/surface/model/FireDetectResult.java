/*
 * Serializable copy of fire detection data: a maximum temperature and a rectangle given by x, y,
 * width and height.
 */
package app.player.surface.model;

import com.hik.mobileutility.FireDetectInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FireDetectResult implements Serializable {
    public int maxTemp;
    public float x;
    public float y;
    public float width;
    public float height;

    /**
     * Reads each value once, so later changes to the source info aren't reflected here.
     */
    public FireDetectResult(FireDetectInfo info) {
        maxTemp = info.getMaxTemp();
        x = info.getX();
        y = info.getY();
        width = info.getWidth();
        height = info.getHeight();
    }

    /**
     * Returns an empty ArrayList for a null or empty array, and otherwise one result per element
     * in order; a null element throws NullPointerException in the constructor.
     */
    public static List<FireDetectResult> fromArray(FireDetectInfo[] array) {
        List<FireDetectResult> list = new ArrayList<>();
        if (array != null && array.length > 0) {
            for (FireDetectInfo info : array) {
                list.add(new FireDetectResult(info));
            }
        }
        return list;
    }

    public float getHeight() {
        return height;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
