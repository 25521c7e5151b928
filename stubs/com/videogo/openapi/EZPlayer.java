// Stands in for the cloud SDK's player: plays nothing, checks the camera against the cloud stand-in and reports through its handler.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Messages: live view sends 134 (stream size "width:height") and 102, or 103 with an ErrorInfo; playback sends
 * 134 (size), or 206 with an ErrorInfo. Messages sent before a handler is set wait for setHandler.
 */
public class EZPlayer {
    public static int nextPort = 1;
    public final String deviceSerial;
    public final int cameraNo;
    public final int playPort;
    public Handler handler;
    public final List<Message> pending = new ArrayList<>();
    public SurfaceHolder surfaceHolder;
    public String verifyCode;
    public boolean hardDecode;
    public boolean soundOpen;
    public boolean playing;
    public boolean paused;
    public String size;
    public Calendar playbackStart;
    public Calendar playbackEnd;
    public long startedAt;
    public long playedMillis;
    public String recordPath;
    public EZOpenSDKListener.EZStreamDownloadCallback downloadCallback;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        synchronized (EZPlayer.class) {
            playPort = nextPort++;
        }
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
        if (handler != null) {
            for (Message m : pending) {
                handler.obtainMessage(m.what, m.obj).sendToTarget();
            }
            pending.clear();
        }
    }

    synchronized void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        } else {
            pending.add(Message.obtain(null, what, obj));
        }
    }

    /**
     * Only stores the holder and nothing is drawn on it, unlike the SDK's player, which renders
     * the decoded video there.
     */
    public void setSurfaceHold(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /**
     * Stored but never checked when playing starts, unlike the SDK, which needs the code to
     * decrypt an encrypted stream.
     */
    public void setPlayVerifyCode(String code) {
        verifyCode = code;
    }

    /**
     * Stored but unused because this stub decodes nothing, while the SDK chooses hardware or
     * software decoding with it.
     */
    public void setHardDecode(boolean hardDecode) {
        this.hardDecode = hardDecode;
    }

    public void setStreamDownloadCallback(EZOpenSDKListener.EZStreamDownloadCallback callback) {
        downloadCallback = callback;
    }

    public boolean startRealPlay() {
        return start(null, null, 102, 103);
    }

    public boolean startPlayback(Calendar begin, Calendar end) {
        return start(begin, end, 0, 206);
    }

    synchronized boolean start(Calendar begin, Calendar end, int playedWhat, int failedWhat) {
        int error = EZOpenSDK.getInstance().playError(deviceSerial, cameraNo);
        if (error == 0 && begin != null && !begin.before(end)) {
            error = 110001;
        }
        if (error != 0) {
            send(failedWhat, new ErrorInfo(error));
            return true;
        }
        playbackStart = begin;
        playbackEnd = end;
        playing = true;
        paused = false;
        playedMillis = 0;
        startedAt = System.currentTimeMillis();
        size = EZOpenSDK.getInstance().videoSize(deviceSerial, cameraNo);
        send(134, size);
        if (playedWhat != 0) {
            send(playedWhat, null);
        }
        return true;
    }

    public boolean stopRealPlay() {
        return stop();
    }

    public boolean stopPlayback() {
        return stop();
    }

    synchronized boolean stop() {
        boolean wasPlaying = playing;
        stopLocalRecordEx();
        playing = false;
        return wasPlaying;
    }

    public synchronized boolean pausePlayback() {
        if (!playing || paused) {
            return false;
        }
        playedMillis += System.currentTimeMillis() - startedAt;
        paused = true;
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (!playing || !paused) {
            return false;
        }
        startedAt = System.currentTimeMillis();
        paused = false;
        return true;
    }

    /** Live view: now; playback: the span's start plus the time played, at most the span's end. */
    public synchronized Calendar getOSDTime() {
        Calendar c = Calendar.getInstance();
        if (playbackStart != null) {
            long played = playedMillis + (playing && !paused ? System.currentTimeMillis() - startedAt : 0);
            c.setTimeInMillis(Math.min(playbackStart.getTimeInMillis() + played, playbackEnd.getTimeInMillis()));
        }
        return c;
    }

    /**
     * Only sets a flag and no audio plays, unlike the SDK's player, which starts sound output.
     */
    public boolean openSound() {
        soundOpen = true;
        return true;
    }

    public boolean closeSound() {
        soundOpen = false;
        return true;
    }

    public int getPlayPort() {
        return playPort;
    }

    /**
     * Always 0 in this stub, unlike the SDK's player, which reports the stream traffic received.
     */
    public long getStreamFlow() {
        return 0;
    }

    /** Writes a blank JPEG of the stream size; -1 when not playing or not written. */
    public synchronized int capturePicture(String path) {
        if (!playing) {
            return -1;
        }
        String[] wh = size.split(":");
        Bitmap picture = Bitmap.createBitmap(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), Bitmap.Config.RGB_565);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return picture.compress(Bitmap.CompressFormat.JPEG, 80, out) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            picture.recycle();
        }
    }

    /** Records nothing into an empty file while playing; stopLocalRecordEx reports it as saved. */
    public synchronized boolean startLocalRecordWithFileEx(String path) {
        if (!playing || recordPath != null) {
            return false;
        }
        try {
            new FileOutputStream(path).close();
        } catch (IOException e) {
            if (downloadCallback != null) {
                downloadCallback.onError(EZOpenSDKListener.EZStreamDownloadError.ERROR_EZSTREAM_DOWNLOAD_START);
            }
            return false;
        }
        recordPath = path;
        return true;
    }

    public synchronized boolean stopLocalRecordEx() {
        if (recordPath == null) {
            return false;
        }
        if (downloadCallback != null) {
            downloadCallback.onSuccess(recordPath);
        }
        recordPath = null;
        return true;
    }
}
