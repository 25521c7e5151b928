/*
 * Decodes camera preview frames on the decode thread's looper. Each decode message carries the
 * luminance bytes and the frame size. decode rotates the plane to match the camera orientation,
 * crops it to the framing rectangle and runs the multi-format reader. A hit goes to the
 * ScanResultHandler as decode-succeeded, with a JPEG thumbnail and a scale factor attached. A miss
 * or a missing crop rectangle sends decode-failed, and a quit message stops the looper, which ends
 * the thread.
 */
package qrcode.scan;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DecodeHandler extends Handler {
    public static final String TAG = "c";
    public CaptureManager callback;
    public final MultiFormatReader reader;

    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    public DecodeHandler(CaptureManager callback, Map<DecodeHintType, Object> hints, int orientation) {
        this.callback = callback;
        this.reader = new MultiFormatReader();
        this.reader.setHints(hints);
        this.orientation = orientation;
    }

    /**
     * Renders the cropped area as a thumbnail, compresses it to JPEG at quality 50, and stores the
     * bytes and the thumbnail-to-source width ratio. For example, a 400-wide crop with a 200-wide
     * thumbnail stores 0.5.
     */
    public static void addThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int thumbnailWidth = source.getThumbnailWidth();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        byte[] jpeg = out.toByteArray();
        bundle.putByteArray("barcode_bitmap", jpeg);
        bundle.putFloat("barcode_scaled_factor", (float)thumbnailWidth / source.getWidth());
    }

    /**
     * Crops the frame to the framing rectangle in preview coordinates. It returns null when that
     * rectangle is unavailable, and decode then reports failure.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = this.callback.getCameraManager().getFramingRectInPreview();
        if (rect == null) {
            return null;
        } else {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
            return source;
        }
    }

    public final void decode(byte[] data, int width, int height) {
        long starttime = System.currentTimeMillis();
        Result result = null;
        int rotation = callback.getCameraOrientation();
        byte[] rawResult;
        int swap;
        // rotate the luminance plane to match the camera orientation
        switch (rotation){
            case 90:
                // Pixel (x, y) moves to row x, column height-1-y of a height-wide image, and then
                // width and height swap. For example, in a 4x2 frame, (0,0) lands at index
                // 0*2+2-0-1 = 1.
                byte[] rotated90= new byte[data.length];
                for (int y=0;y<height;y++){
                    for(int x=0;x<width;x++)rotated90[x*height+height-y-1]=data[y * width + x];
                }
                rawResult =rotated90;
                swap = height;
                height = width;
                width = swap;
                break;
            case 180:
                // Reverses the pixel order; the dimensions stay the same.
                byte[] rotated180= new byte[data.length];
                for (int y=0;y<height;y++){
                    for(int x=0;x<width;x++)rotated180[(height - y - 1) * width + width - x - 1]=data[y * width + x];
                }
                rawResult =rotated180;
                break;
            case 270:
                // Pixel (x, y) moves to row width-1-x, column y, the opposite turn to the 90 case;
                // width and height swap.
                byte[] rotated270= new byte[data.length];
                for (int y=0;y<height;y++){
                    for(int x=0;x<width;x++)rotated270[(width - x - 1) * height + y]=data[y * width + x];
                }
                rawResult =rotated270;
                swap = height;
                height = width;
                width = swap;
                break;
            // Any other orientation, including 0, is decoded as given.
            default:
                rawResult =data;
        }

        PlanarYUVLuminanceSource source = this.buildLuminanceSource(rawResult, width, height);
        if(null!=source) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            try {
                result = this.reader.decodeWithState(bitmap);
            } catch (ReaderException e) {
                //do nothing
            } finally {
                // Reset clears the reader's state between frames, and it runs even when decoding
                // throws, since a ReaderException only counts as a miss.
                this.reader.reset();
            }
        }
        // A reply is sent only when a ScanResultHandler exists; otherwise the outcome is dropped.
        ScanResultHandler handler = this.callback.getAutoFocusManager();
        if (result != null) {
            long endtime = System.currentTimeMillis();
            Log.d(TAG, "Found barcode in " + (endtime - starttime) + " ms");
            if (handler != null) {
                Message message = Message.obtain(handler, IdRes.tool_qrcode_decode_succeeded, result);
                Bundle bundle = new Bundle();
                //add thumbnail
                addThumbnail(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else if (handler != null) {
            Message message = Message.obtain(handler, IdRes.tool_qrcode_decode_failed);
            message.sendToTarget();
        }

    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == IdRes.tool_qrcode_decode) {
            this.decode((byte[])message.obj, message.arg1, message.arg2);
        } else if (what == IdRes.tool_qrcode_quit) {
            Looper looper = Looper.myLooper();
            looper.quit();
        }

    }
}
