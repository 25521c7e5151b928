// Stand-in for the device SDK's exception callback (plain stand-in, no native library).
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int type, int userId, int handle);
}
