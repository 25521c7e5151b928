// Stands in for the stream configuration library's resolutions, by the device's resolution index.
package com.mobile.streamconfig;

public class Resolution {
    /** index, width, height. */
    static final int[][] TABLE = {{2, 176, 144}, {6, 320, 240}, {1, 352, 288}, {0, 528, 384}, {16, 640, 480}, {4, 704, 288},
            {3, 704, 576}, {18, 800, 600}, {34, 1024, 768}, {19, 1280, 720}, {20, 1280, 960}, {35, 1280, 1024},
            {21, 1600, 900}, {17, 1600, 1200}, {27, 1920, 1080}, {30, 2048, 1536}, {28, 2560, 1920}};
    public final int index;
    public final int width;
    public final int height;

    Resolution(int index, int width, int height) {
        this.index = index;
        this.width = width;
        this.height = height;
    }

    /** The resolution of a device index, or null. */
    public static Resolution get(int index) {
        for (int[] row : TABLE) {
            if (row[0] == index) {
                return new Resolution(row[0], row[1], row[2]);
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return width + "*" + height;
    }

    /** Up to 30 fps to 1920*1080, up to 25 fps above. */
    public FrameRate[] getFrameRates() {
        return FrameRate.upTo(width * height <= 1920 * 1080 ? 30 : 25);
    }

    /** Up to one kbps per 250 pixels, at least up to 512 kbps. */
    public Bitrate[] getBitrates() {
        return Bitrate.upTo(Math.max(512, width * height / 250));
    }
}
