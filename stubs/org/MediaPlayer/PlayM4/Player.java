// Stand-in for the decoder/renderer library (PlayM4): ports from a pool, stream and file input parsed, no decoding or rendering.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Reads the stream layout of the device SDK stand-in: a 40-byte "IMKH" header (width and height as
 * little-endian shorts at bytes 28 and 30) and 16-byte frame packets 00 00 01 BA, 8-byte timestamp
 * (ms), 4-byte frame number. Captures are blank pictures of the stream size.
 */
public class Player {
    public static final int PLAYM4_PARA_OVER = 1, PLAYM4_ORDER_ERROR = 2, PLAYM4_ALLOC_MEMORY_ERROR = 6,
            PLAYM4_OPEN_FILE_ERROR = 7, PLAYM4_BUF_OVER = 11;
    public static final int MAX_PORT = 32;
    private static final byte[] NO_DATA = new byte[0];

    public static class MPInteger {
        public int value;
    }

    public static class MPRect {
        public int left, top, right, bottom;
    }

    public static class MPSystemTime {
        public int year, month, day, hour, min, sec, ms;
    }

    public static class MPVR_FISH_PARAM {
        public float xLeft, xRight, yTop, yBottom, angle, zoom, PTZX, PTZY;
    }

    private static final class Port {
        boolean stream, file, playing, paused, ended, preRecord, headerRecorded;
        int width = 704, height = 576, decodeMode, speed, frames, fps, windowFrames, lastError, current;
        long windowStart, frameTime = -1;
        byte[] header = NO_DATA;
        long[] times = new long[0];
        SurfaceHolder surface;
        MPRect region;
        MPVR_FISH_PARAM fish;
        Thread fileThread;
        PlayerCallBack.PlayerDisplayCB display;
        PlayerCallBack.PlayerPlayEndCB end;
        PlayerCallBack.PlayerFileRefCB fileRef;
        PlayerCallBack.PlayerPreRecordCB preRecordCallBack;
        PlayerCallBack.PlayerEncryptTypeCB encrypt;
        PlayerCallBack.PlayerIVSDrawFunCB ivs;

        boolean open() {
            return stream || file;
        }

        void frame(long time) {
            long now = System.currentTimeMillis();
            frames++;
            frameTime = time;
            if (now - windowStart >= 1000) {
                fps = windowFrames;
                windowFrames = 0;
                windowStart = now;
            }
            windowFrames++;
        }
    }

    private static Player instance;

    private final Port[] ports = new Port[MAX_PORT];
    private int soundPort = -1;
    private int lastError;

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    /**
     * Always the same fixed value in this stub, whereas the library reports the version of the
     * build that is loaded.
     */
    public int getSdkVersion() {
        return 0x07030300;
    }

    // ---- ports ----

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORT; i++) {
            if (ports[i] == null) {
                ports[i] = new Port();
                return i;
            }
        }
        lastError = PLAYM4_ALLOC_MEMORY_ERROR;
        return -1;
    }

    public synchronized boolean freePort(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.playing = false;
        p.fileThread = null;
        ports[port] = null;
        if (soundPort == port) {
            soundPort = -1;
        }
        return true;
    }

    public synchronized int getLastError(int port) {
        return port >= 0 && port < MAX_PORT && ports[port] != null ? ports[port].lastError : lastError;
    }

    // ---- stream and file input ----

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        Port p = port(port);
        return p != null && (p.open() ? fail(p, PLAYM4_ORDER_ERROR) : mode == 0 || mode == 1 || fail(p, PLAYM4_PARA_OVER));
    }

    public synchronized boolean setDisplayBuf(int port, int frames) {
        Port p = port(port);
        return p != null && (frames > 0 || fail(p, PLAYM4_PARA_OVER));
    }

    /**
     * Only checks that bits matches the key length, and the key is then dropped; the library keeps
     * the key to decrypt the stream.
     */
    public synchronized boolean setSecretKey(int port, int type, byte[] key, int bits) {
        Port p = port(port);
        return p != null && (key != null && bits == key.length * 8 || fail(p, PLAYM4_PARA_OVER));
    }

    /**
     * bufferSize is only checked to be positive and no buffer is allocated, while the library sets
     * up a source buffer of that size.
     */
    public synchronized boolean openStream(int port, byte[] header, int size, int bufferSize) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (p.open()) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        if (header == null || size <= 0 || size > header.length || bufferSize <= 0) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        readHeader(p, Arrays.copyOf(header, size));
        p.stream = true;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.stream) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        p.stream = false;
        p.playing = false;
        return true;
    }

    /** Empty data marks the end of the stream: a playing port then reports play end. */
    public boolean inputData(int port, byte[] data, int size) {
        PlayerCallBack.PlayerDisplayCB display = null;
        PlayerCallBack.PlayerPlayEndCB end = null;
        PlayerCallBack.PlayerPreRecordCB record = null;
        byte[] header = null;
        int width, height, frames;
        synchronized (this) {
            Port p = port(port);
            if (p == null) {
                return false;
            }
            if (!p.stream) {
                return fail(p, PLAYM4_ORDER_ERROR);
            }
            if (data == null || size <= 0) {
                if (!p.ended && p.playing) {
                    end = p.end;
                }
                p.ended = true;
            } else {
                if (size > data.length) {
                    return fail(p, PLAYM4_PARA_OVER);
                }
                if (p.preRecord && p.preRecordCallBack != null) {
                    record = p.preRecordCallBack;
                    header = p.headerRecorded ? null : p.header;
                    p.headerRecorded = true;
                }
                long time = timestamp(data, 0, size);
                if (time >= 0 && p.playing && !p.paused) {
                    p.frame(time);
                    display = p.display;
                }
            }
            width = p.width;
            height = p.height;
            frames = p.frames;
        }
        if (record != null) {
            if (header != null) {
                record.onPreRecord(port, header, header.length);
            }
            record.onPreRecord(port, data, size);
        }
        if (display != null) {
            // The display callback gets an empty array and length 0 here, where the library passes
            // the decoded frame's pixel data.
            display.onDisplay(port, NO_DATA, 0, width, height, frames * 40, 3, 0);
        }
        if (end != null) {
            end.onPlayEnd(port);
        }
        return true;
    }

    /**
     * Always 0 in this stub; the library reports how many bytes still wait in its source buffer.
     */
    public int getSourceBufferRemain(int port) {
        return 0;
    }

    public boolean openFile(int port, String path) {
        PlayerCallBack.PlayerFileRefCB ref;
        synchronized (this) {
            Port p = port(port);
            if (p == null) {
                return false;
            }
            if (p.open()) {
                return fail(p, PLAYM4_ORDER_ERROR);
            }
            byte[] bytes;
            try {
                bytes = Files.readAllBytes(new File(path).toPath());
            } catch (Exception e) {
                return fail(p, PLAYM4_OPEN_FILE_ERROR);
            }
            boolean header = readHeader(p, Arrays.copyOf(bytes, Math.min(40, bytes.length)));
            long[] times = new long[bytes.length / 16];
            int n = 0;
            for (int i = header ? 40 : 0; i + 16 <= bytes.length; ) {
                long time = timestamp(bytes, i, 16);
                if (time >= 0) {
                    times[n++] = time;
                    i += 16;
                } else {
                    i++;
                }
            }
            if (!header && n == 0) {
                return fail(p, PLAYM4_OPEN_FILE_ERROR);
            }
            p.times = Arrays.copyOf(times, n);
            p.current = 0;
            p.file = true;
            ref = p.fileRef;
        }
        if (ref != null) {
            ref.onFileRefDone(port);
        }
        return true;
    }

    public synchronized boolean closeFile(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.file) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        p.file = false;
        p.playing = false;
        p.fileThread = null;
        return true;
    }

    public synchronized int getFileTotalFrames(int port) {
        Port p = port(port);
        return p == null ? -1 : p.file ? p.times.length : failInt(p);
    }

    /** File length in seconds. */
    public synchronized long getFileTime(int port) {
        Port p = port(port);
        if (p == null || !p.file) {
            return p == null ? -1 : failInt(p);
        }
        return p.times.length == 0 ? 0 : (p.times[p.times.length - 1] - p.times[0] + 40) / 1000;
    }

    /** Played part of the file in seconds. */
    public synchronized int getPlayedTime(int port) {
        Port p = port(port);
        if (p == null || !p.file) {
            return p == null ? -1 : failInt(p);
        }
        return p.current == 0 ? 0 : (int) (p.times[p.current - 1] - p.times[0] + 40) / 1000;
    }

    public synchronized boolean setCurrentFrameNum(int port, int frame) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.file || frame < 0 || frame >= p.times.length) {
            return fail(p, p.file ? PLAYM4_PARA_OVER : PLAYM4_ORDER_ERROR);
        }
        p.current = frame;
        p.ended = false;
        return true;
    }

    // ---- callbacks ----

    public synchronized boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callBack) {
        Port p = port(port);
        if (p != null) {
            p.display = callBack;
        }
        return p != null;
    }

    public synchronized boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB callBack) {
        Port p = port(port);
        if (p != null) {
            p.end = callBack;
        }
        return p != null;
    }

    public synchronized boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB callBack) {
        Port p = port(port);
        if (p != null) {
            p.fileRef = callBack;
        }
        return p != null;
    }

    public synchronized boolean setPreRecordCallBack(int port, PlayerCallBack.PlayerPreRecordCB callBack) {
        Port p = port(port);
        if (p != null) {
            p.preRecordCallBack = callBack;
        }
        return p != null;
    }

    /** While set, input data (after the stream header) is handed to the pre-record callback. */
    public synchronized boolean setPreRecordFlag(int port, boolean flag) {
        Port p = port(port);
        if (p != null) {
            p.preRecord = flag;
            p.headerRecorded = false;
        }
        return p != null;
    }

    /**
     * The callback is only stored and never called here, while the library calls it when it
     * detects the stream's encryption type.
     */
    public synchronized boolean setEncryptTypeCallBack(int port, int type, PlayerCallBack.PlayerEncryptTypeCB callBack) {
        Port p = port(port);
        if (p != null) {
            p.encrypt = callBack;
        }
        return p != null;
    }

    /**
     * Stored but never called in this stub; the library calls it with the intelligent-analysis
     * data it finds in the stream.
     */
    public synchronized boolean setIVSDrawFunCallback(int port, PlayerCallBack.PlayerIVSDrawFunCB callBack) {
        Port p = port(port);
        if (p != null) {
            p.ivs = callBack;
        }
        return p != null;
    }

    // ---- play control ----

    public synchronized boolean setHardDecode(int port, int mode) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (mode != 0 && mode != 1) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.decodeMode = mode;
        return true;
    }

    public synchronized int getDecoderType(int port) {
        Port p = port(port);
        return p == null ? -1 : p.decodeMode;
    }

    /**
     * Ignores its arguments and changes nothing, as do syncToAudio and both renderPrivateData
     * methods; the library applies these settings to decoding and display.
     */
    public synchronized boolean skipErrorData(int port, int skip) {
        return port(port) != null;
    }

    public synchronized boolean syncToAudio(int port, int sync) {
        return port(port) != null;
    }

    public synchronized boolean setDecodeFrameType(int port, int type) {
        Port p = port(port);
        return p != null && (type >= 0 || fail(p, PLAYM4_PARA_OVER));
    }

    public synchronized boolean renderPrivateData(int port, int type, int enable) {
        return port(port) != null;
    }

    public synchronized boolean renderPrivateDataEx(int port, int type, int subType, int enable) {
        return port(port) != null;
    }

    /**
     * The holder is only kept and nothing is ever drawn on it, while the library renders decoded
     * video onto this surface.
     */
    public synchronized boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        Port p = port(port);
        if (p != null) {
            p.surface = holder;
        }
        return p != null;
    }

    /** A region must lie inside the picture; a null region shows the whole picture. */
    public synchronized boolean setDisplayRegion(int port, int region, MPRect rect, SurfaceHolder holder, int enable) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (rect != null && (rect.left < 0 || rect.top < 0 || rect.right > p.width || rect.bottom > p.height
                || rect.left >= rect.right || rect.top >= rect.bottom)) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.region = enable == 1 ? rect : null;
        return true;
    }

    /**
     * The effect is ignored and setFECDisplayParam only stores its parameters; the library applies
     * fisheye correction to the picture it shows.
     */
    public synchronized boolean setFECDisplayEffect(int port, int subPort, int effect) {
        Port p = port(port);
        return p != null && (p.playing || fail(p, PLAYM4_ORDER_ERROR));
    }

    public synchronized boolean setFECDisplayParam(int port, int subPort, MPVR_FISH_PARAM param) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.playing || param == null) {
            return fail(p, param == null ? PLAYM4_PARA_OVER : PLAYM4_ORDER_ERROR);
        }
        p.fish = param;
        return true;
    }

    /** Starts play; a file is then played frame by frame (40 ms each at normal speed) on its own thread. */
    public synchronized boolean play(int port, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.open()) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        p.surface = holder;
        p.playing = true;
        p.paused = false;
        if (p.file && p.fileThread == null) {
            p.fileThread = new Thread(() -> playFile(port, p), "playm4-file-" + port);
            p.fileThread.setDaemon(true);
            p.fileThread.start();
        }
        return true;
    }

    public synchronized boolean stop(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.playing = false;
        p.fileThread = null;
        return true;
    }

    /** 1 pauses, 0 resumes. */
    public synchronized boolean pause(int port, int pause) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.playing) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        p.paused = pause == 1;
        return true;
    }

    /** Doubles the play speed, up to 16 times. */
    public synchronized boolean fast(int port) {
        return changeSpeed(port, 1);
    }

    /** Halves the play speed, down to a sixteenth. */
    public synchronized boolean slow(int port) {
        return changeSpeed(port, -1);
    }

    public synchronized int getCurrentFrameRate(int port) {
        Port p = port(port);
        long window = p == null ? 0 : System.currentTimeMillis() - p.windowStart;
        if (p == null || !p.playing || window > 2000) {
            return 0;
        }
        return p.fps > 0 ? p.fps : (int) (p.windowFrames * 1000L / Math.max(window, 40));
    }

    /**
     * Only records the port; no audio is decoded or played, unlike the library.
     */
    public synchronized boolean playSound(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.open()) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        soundPort = port;
        return true;
    }

    public synchronized boolean stopSound() {
        soundPort = -1;
        return true;
    }

    // ---- picture ----

    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.open()) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        width.value = p.width;
        height.value = p.height;
        return true;
    }

    /** Time of the frame shown last. */
    public synchronized boolean getSystemTime(int port, MPSystemTime time) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (p.frameTime < 0) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(p.frameTime);
        time.year = c.get(Calendar.YEAR);
        time.month = c.get(Calendar.MONTH) + 1;
        time.day = c.get(Calendar.DAY_OF_MONTH);
        time.hour = c.get(Calendar.HOUR_OF_DAY);
        time.min = c.get(Calendar.MINUTE);
        time.sec = c.get(Calendar.SECOND);
        time.ms = c.get(Calendar.MILLISECOND);
        return true;
    }

    /** A blank JPEG of the picture size; a null buffer only asks for the size. */
    public boolean getJPEG(int port, byte[] buffer, int size, MPInteger written) {
        int[] wh = shownSize(port);
        if (wh == null) {
            return false;
        }
        // The library encodes the picture on display, whereas this stub compresses a new bitmap
        // whose pixels are all zero, which is black.
        Bitmap bitmap = Bitmap.createBitmap(wh[0], wh[1], Bitmap.Config.RGB_565);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();
        return copy(port, jpeg.toByteArray(), buffer, size, written);
    }

    /** A blank 24-bit BMP of the picture size; a null buffer only asks for the size. */
    public boolean getBMP(int port, byte[] buffer, int size, MPInteger written) {
        int[] wh = shownSize(port);
        if (wh == null) {
            return false;
        }
        int row = (wh[0] * 3 + 3) & ~3;
        byte[] bmp = new byte[54 + row * wh[1]];
        bmp[0] = 'B';
        bmp[1] = 'M';
        int[][] fields = {{2, bmp.length}, {10, 54}, {14, 40}, {18, wh[0]}, {22, wh[1]}, {34, row * wh[1]}};
        for (int[] f : fields) {
            for (int i = 0; i < 4; i++) {
                bmp[f[0] + i] = (byte) (f[1] >>> (8 * i));
            }
        }
        bmp[26] = 1;
        bmp[28] = 24;
        return copy(port, bmp, buffer, size, written);
    }

    // ---- helpers ----

    private Port port(int port) {
        if (port < 0 || port >= MAX_PORT || ports[port] == null) {
            lastError = PLAYM4_PARA_OVER;
            return null;
        }
        return ports[port];
    }

    private static boolean fail(Port p, int code) {
        p.lastError = code;
        return false;
    }

    private static int failInt(Port p) {
        p.lastError = PLAYM4_ORDER_ERROR;
        return -1;
    }

    private boolean changeSpeed(int port, int step) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.playing) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        if (Math.abs(p.speed + step) > 4) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.speed += step;
        return true;
    }

    private synchronized int[] shownSize(int port) {
        Port p = port(port);
        if (p == null) {
            return null;
        }
        if (p.frames == 0) {
            fail(p, PLAYM4_ORDER_ERROR);
            return null;
        }
        return new int[] {p.width, p.height};
    }

    private synchronized boolean copy(int port, byte[] picture, byte[] buffer, int size, MPInteger written) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        written.value = picture.length;
        if (buffer == null) {
            return true;
        }
        if (size < picture.length || buffer.length < picture.length) {
            return fail(p, PLAYM4_BUF_OVER);
        }
        System.arraycopy(picture, 0, buffer, 0, picture.length);
        return true;
    }

    private static boolean readHeader(Port p, byte[] header) {
        p.header = header;
        if (header.length < 32 || header[0] != 'I' || header[1] != 'M' || header[2] != 'K' || header[3] != 'H') {
            return false;
        }
        int width = (header[28] & 0xff) | (header[29] & 0xff) << 8;
        int height = (header[30] & 0xff) | (header[31] & 0xff) << 8;
        if (width > 0 && height > 0) {
            p.width = width;
            p.height = height;
        }
        return true;
    }

    /** The frame packet's timestamp, or -1 when the data is no frame packet. */
    private static long timestamp(byte[] data, int at, int size) {
        if (size < 16 || data.length < at + 16 || data[at] != 0 || data[at + 1] != 0 || data[at + 2] != 1
                || data[at + 3] != (byte) 0xBA) {
            return -1;
        }
        long time = 0;
        for (int i = 0; i < 8; i++) {
            time = time << 8 | (data[at + 4 + i] & 0xff);
        }
        return time;
    }

    private void playFile(int port, Port p) {
        while (true) {
            PlayerCallBack.PlayerDisplayCB display = null;
            PlayerCallBack.PlayerPlayEndCB end = null;
            int frames;
            long sleep;
            synchronized (this) {
                if (ports[port] != p || !p.playing || p.fileThread != Thread.currentThread()) {
                    return;
                }
                if (!p.paused && p.current < p.times.length) {
                    p.frame(p.times[p.current++]);
                    display = p.display;
                } else if (!p.paused && !p.ended) {
                    p.ended = true;
                    end = p.end;
                }
                frames = p.frames;
                sleep = Math.max(1, (long) (40 / Math.pow(2, p.speed)));
            }
            if (display != null) {
                display.onDisplay(port, NO_DATA, 0, p.width, p.height, frames * 40, 3, 0);
            }
            if (end != null) {
                end.onPlayEnd(port);
            }
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
