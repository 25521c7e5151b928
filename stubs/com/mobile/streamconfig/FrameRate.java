// Stands in for the stream configuration library's frame rates, by the device's frame-rate index.
package com.mobile.streamconfig;

public class FrameRate {
    /** index, frames per second x 16 (so 1/16 fps is 1), in rising order. */
    static final int[][] TABLE = {{1, 1}, {2, 2}, {3, 4}, {4, 8}, {5, 16}, {6, 32}, {7, 64}, {8, 96}, {9, 128}, {10, 160},
            {11, 192}, {14, 240}, {12, 256}, {15, 288}, {13, 320}, {16, 352}, {17, 400}, {18, 480}};
    public final int index;
    public final float fps;

    FrameRate(int index, float fps) {
        this.index = index;
        this.fps = fps;
    }

    /** The frame rate of a device index, or null. */
    public static FrameRate get(int index) {
        for (int[] row : TABLE) {
            if (row[0] == index) {
                return new FrameRate(index, row[1] / 16f);
            }
        }
        return null;
    }

    /** Every frame rate up to maxFps, slowest first. */
    static FrameRate[] upTo(int maxFps) {
        int n = 0;
        while (n < TABLE.length && TABLE[n][1] <= maxFps * 16) {
            n++;
        }
        FrameRate[] rates = new FrameRate[n];
        for (int i = 0; i < n; i++) {
            rates[i] = new FrameRate(TABLE[i][0], TABLE[i][1] / 16f);
        }
        return rates;
    }

    public int getIndex() {
        return index;
    }

    /** "1/16" .. "1/2" below one frame per second, else the whole number, e.g. "25". */
    public String getName() {
        return fps < 1 ? "1/" + Math.round(1 / fps) : String.valueOf(Math.round(fps));
    }
}
