/*
 * Pairs a byte buffer with the number of its bytes that hold packet data.
 */
package app.stream.save;

/**
 * 数据包，包括数据及长度
 */
public class RtpPacket {

    public byte[] data;
    public int length;


    public RtpPacket(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
