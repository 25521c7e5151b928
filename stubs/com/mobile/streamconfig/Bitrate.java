// Stands in for the stream configuration library's bit rates, by the device's bit-rate index.
package com.mobile.streamconfig;

import java.util.ArrayList;
import java.util.List;

public class Bitrate {
    /** kbps by index; index 0 and 1 are not offered. */
    static final int[] KBPS = {0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896,
            1024, 1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384};
    public final int index;
    public final int kbps;

    Bitrate(int index) {
        this.index = index;
        this.kbps = KBPS[index];
    }

    /** The bit rate of a device index, or null. */
    public static Bitrate get(int index) {
        return index >= 2 && index < KBPS.length ? new Bitrate(index) : null;
    }

    /** Every offered bit rate up to maxKbps, lowest first. */
    static Bitrate[] upTo(int maxKbps) {
        List<Bitrate> rates = new ArrayList<>();
        for (int i = 2; i < KBPS.length && KBPS[i] <= maxKbps; i++) {
            rates.add(new Bitrate(i));
        }
        return rates.toArray(new Bitrate[0]);
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return kbps + "Kbps";
    }
}
