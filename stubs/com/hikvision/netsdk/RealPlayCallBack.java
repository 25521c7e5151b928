// Stand-in for the device SDK's live-view data callback (plain stand-in, no native library).
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int realHandle, int dataType, byte[] buffer, int size);
}
