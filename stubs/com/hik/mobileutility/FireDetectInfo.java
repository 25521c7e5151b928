// Stands in for the device utility library's fire detection box with its highest temperature.
package com.hik.mobileutility;

public class FireDetectInfo {
    public final int maxTemp;
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public FireDetectInfo(int maxTemp, float x, float y, float width, float height) {
        this.maxTemp = maxTemp;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getMaxTemp() {
        return maxTemp;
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
