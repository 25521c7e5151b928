/*
 * Plain holder for picture bytes, type and size returned by capturePictureData.
 */
package app.playback.player;

public class FrameBuffer {
    public byte[] data = null;
    public int dataType = 0;
    public int width = 0;
    public int height = 0;
}
