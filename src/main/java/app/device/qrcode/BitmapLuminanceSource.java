/*
 * Converts an Android Bitmap into the single-byte luminance grid that ZXing decoders read. The
 * whole image is converted once in the constructor, and getMatrix and getRow then serve that one
 * array without touching the Bitmap again.
 */
package app.device.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * LuminanceSource backed by the greyscale pixels of a Bitmap.
 */
public final class BitmapLuminanceSource extends LuminanceSource {
    /**
     * Row-major, width*height bytes; getMatrix hands out this same array, so callers must not
     * modify it.
     */
    public final byte[] pixels;

    public BitmapLuminanceSource(Bitmap image) {

        super(image.getWidth(), image.getHeight());

        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        // getPixels fills packed ARGB ints with a stride equal to width, so pixel (x,y) sits at
        // y*width+x.
        image.getPixels(pixels, 0, width, 0, 0, width, height);


        // Convert the entire image to a greyscale array up front.
        this.pixels = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Alpha is ignored; only the red, green and blue bytes are read.
                int pixel = pixels[offset + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                if (r == g && g == b) {
                    // Image is already greyscale, so pick any channel.
                    this.pixels[offset + x] = (byte) r;
                } else {
                    // Calculate luminance cheaply, favoring green.
                    this.pixels[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getMatrix() {
        return pixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's row is reused when long enough, otherwise a new one is allocated, so callers
        // must use the returned array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(pixels, y * width, row, 0, width);
        return row;
    }
}
