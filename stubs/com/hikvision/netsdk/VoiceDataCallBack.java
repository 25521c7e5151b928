// Stand-in for the device SDK's voice talk data callback (plain stand-in, no native library).
package com.hikvision.netsdk;

public interface VoiceDataCallBack {
    void fVoiceDataCallBack(int voiceHandle, byte[] buffer, int size, int audioFlag);
}
