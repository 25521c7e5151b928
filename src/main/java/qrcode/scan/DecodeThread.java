/*
 * Runs a looper thread that owns the DecodeHandler, so decoding happens off the thread that
 * requests frames. run prepares the looper, creates the handler and then counts down the latch.
 * getHandler waits on that latch, so callers can ask for the handler right after start() and block
 * until it exists.
 */
package qrcode.scan;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.DecodeHintType;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {

    public  Handler handler;
    public final CountDownLatch handlerReady;
    public final Map<DecodeHintType, Object> hints;

    public  CaptureManager captureManager;
    public int orientation;

    public DecodeThread(CaptureManager captureManager, Map<DecodeHintType, Object> hints,int orientation) {
        this.captureManager = captureManager;
        this.hints = hints;
        this.handlerReady = new CountDownLatch(1);
        this.orientation = orientation;
    }

    public Handler getHandler() {
        try {
            this.handlerReady.await();
        } catch (InterruptedException e) {
            ;
        }

        return this.handler;
    }

    @Override
    public void run() {
        Log.i("DecodeThread","DecodeThead start");
        Looper.prepare();
        this.handler = new DecodeHandler(captureManager, this.hints,this.orientation);
        this.handlerReady.countDown();
        Looper.loop();
    }
}
