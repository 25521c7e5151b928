// Stands in for the stream conversion library: writes the stream's header and data unchanged into the output file.
package com.hik.streamconvert;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Error codes: 1 unknown handle, 2 bad parameter, 3 file error. */
public class StreamConvert {
    public static final StreamConvert instance = new StreamConvert();
    public final Map<Integer, Conversion> conversions = new HashMap<>();
    public int nextHandle = 0;
    public int lastError = 0;

    public static class Conversion {
        public byte[] header;
        public OutputStream out;
    }

    public static StreamConvert getInstance() {
        return instance;
    }

    public synchronized int getLastError() {
        return lastError;
    }

    public synchronized int Create(byte[] header, int headerLen, int streamType) {
        if (header == null || headerLen <= 0 || headerLen > header.length) {
            lastError = 2;
            return -1;
        }
        Conversion c = new Conversion();
        c.header = Arrays.copyOf(header, headerLen);
        conversions.put(nextHandle, c);
        return nextHandle++;
    }

    public synchronized boolean Start(int handle, String targetType, String path) {
        return ManualSwitch(handle, path);
    }

    /** Closes the current file and goes on in a new one, which starts with the header again. */
    public synchronized boolean ManualSwitch(int handle, String path) {
        Conversion c = conversions.get(handle);
        if (c == null || path == null) {
            lastError = c == null ? 1 : 2;
            return false;
        }
        try {
            close(c);
            c.out = new FileOutputStream(path);
            c.out.write(c.header);
            return true;
        } catch (IOException e) {
            lastError = 3;
            return false;
        }
    }

    public synchronized boolean InputData(int handle, int dataType, byte[] data, int len) {
        Conversion c = conversions.get(handle);
        if (c == null || c.out == null) {
            lastError = 1;
            return false;
        }
        try {
            c.out.write(data, 0, len);
            return true;
        } catch (IOException | IndexOutOfBoundsException e) {
            lastError = 3;
            return false;
        }
    }

    public synchronized boolean Stop(int handle) {
        Conversion c = conversions.get(handle);
        if (c == null) {
            lastError = 1;
            return false;
        }
        try {
            close(c);
            return true;
        } catch (IOException e) {
            lastError = 3;
            return false;
        }
    }

    public synchronized boolean Release(int handle) {
        Conversion c = conversions.remove(handle);
        if (c == null) {
            lastError = 1;
            return false;
        }
        try {
            close(c);
        } catch (IOException e) {
            // released anyway
        }
        return true;
    }

    static void close(Conversion c) throws IOException {
        if (c.out != null) {
            OutputStream out = c.out;
            c.out = null;
            out.close();
        }
    }
}
