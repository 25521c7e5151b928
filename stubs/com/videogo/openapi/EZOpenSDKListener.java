// Stands in for the cloud SDK's listener types: the result callback of a local recording.
package com.videogo.openapi;

public class EZOpenSDKListener {
    public enum EZStreamDownloadError {
        ERROR_EZSTREAM_DOWNLOAD_START, ERROR_EZSTREAM_DOWNLOAD_STOP, ERROR_EZSTREAM_DOWNLOAD_VERIFYCODE, ERROR_EZSTREAM_DOWNLOAD_SYSTRANSFORM
    }

    public interface EZStreamDownloadCallback {
        void onError(EZStreamDownloadError error);

        void onSuccess(String path);
    }
}
