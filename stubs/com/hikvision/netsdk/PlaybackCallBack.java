// Stand-in for the device SDK's playback data callback (plain stand-in, no native library).
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    void fPlayDataCallBack(int playHandle, int dataType, byte[] buffer, int size);
}
