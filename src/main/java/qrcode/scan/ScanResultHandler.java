/*
 * Dispatches on message.what. A success message hands its Result, an optional JPEG thumbnail and a
 * scale factor to CaptureManager.handleDecodeResult. A failure message starts another decode
 * through CaptureManager.triggerDecode. The running flag lets stop cut off messages that are still
 * queued or sent later.
 */
package qrcode.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;

/**
 * Receives the decode thread's outcome on the thread that started decoding: a found code goes to
 * the capture manager with its thumbnail, a miss asks for the next preview frame.
 */
public class ScanResultHandler extends Handler {
    public final CaptureManager captureManager;
    public boolean running = true;

    public ScanResultHandler(CaptureManager captureManager) {
        this.captureManager = captureManager;
    }

    @Override
    public void handleMessage(Message message) {
        // Once stop has run, any message that still arrives is dropped.
        if (!running) {
            return;
        }
        if (message.what == IdRes.tool_qrcode_decode_succeeded) {
            Bundle bundle = message.getData();
            Bitmap barcode = null;
            float scaleFactor = 1.0f;
            if (bundle != null) {
                byte[] jpeg = bundle.getByteArray("barcode_bitmap");
                if (jpeg != null) {
                    // The thumbnail arrives as JPEG bytes in the bundle; without them barcode
                    // stays null, and the result is still delivered.
                    barcode = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                }
                // A missing factor reads as 1.0, the same as when there is no bundle at all.
                scaleFactor = bundle.getFloat("barcode_scaled_factor", 1.0f);
            }
            captureManager.handleDecodeResult((Result) message.obj, barcode, scaleFactor);
        } else if (message.what == IdRes.tool_qrcode_decode_failed) {
            CaptureManager.triggerDecode(captureManager);
        }
    }

    /** Drops pending outcomes; later ones are ignored. */
    public void stop() {
        // The flag covers messages sent after removeMessages, which only empties what is queued
        // now.
        running = false;
        removeMessages(IdRes.tool_qrcode_decode_succeeded);
        removeMessages(IdRes.tool_qrcode_decode_failed);
    }
}
