/*
 * Holds the pause between a handled result and the next decode request.
 */
package qrcode.scan;

public class ScanConstants {
    //default = 3000 (ms)
    public static long restartDelay = 3000L;
}
