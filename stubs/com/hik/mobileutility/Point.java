// Stands in for the device utility library's point of a region outline.
package com.hik.mobileutility;

import java.io.Serializable;

public class Point implements Serializable {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
