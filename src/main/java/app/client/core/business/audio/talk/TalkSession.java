/*
 * Keeps at most one voice talk with a device open for the whole app, behind a lazily created
 * shared instance. start always stops any earlier talk before asking the SDK for a new one, and
 * clear stops the SDK talk and resets the state. All of these methods share the instance's lock,
 * so a caller never sees a half-updated handle and session pair.
 */
package app.client.core.business.audio.talk;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.VoiceDataCallBack;

import device.hcnet.errors.ErrorCodeMap;

/**
 * The one voice talk the app holds with a device: started on a logged-in session, stopped by
 * clear. A failed start leaves the SDK's error as the current error.
 */
public class TalkSession implements VoiceDataCallBack {
    public static TalkSession instance;
    /**
     * The SDK talk handle: a non-negative value means a talk is open, and -1 means none is.
     */
    public int handle = -1;
    public int sessionId = -1;
    public int channel = -1;
    public int mode = 0;

    public static synchronized TalkSession getInstance() {
        if (instance == null) {
            instance = new TalkSession();
        }
        return instance;
    }

    public synchronized boolean isTalking() {
        return handle >= 0;
    }

    /** The login session the talk runs on, or -1. */
    public synchronized int getSessionId() {
        return sessionId;
    }

    /**
     * Talks on the device's voice channel (mode 0) or through the camera's channel (mode 1).
     */
    public synchronized boolean start(int userId, int voiceChannel, int talkMode) {
        // Clearing first means a failed start also leaves no talk open, with handle, session and
        // channel at -1.
        clear();
        // The code treats a negative result as failure, and this object is registered to receive
        // the voice data callbacks.
        int result = HCNetSDK.getInstance().NET_DVR_StartVoiceCom_MR_V30(userId, voiceChannel, this);
        if (result < 0) {
            ErrorCodeMap.getInstance().raise(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        handle = result;
        sessionId = userId;
        channel = voiceChannel;
        mode = talkMode;
        return true;
    }

    public synchronized void clear() {
        if (handle >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopVoiceCom(handle);
        }
        handle = -1;
        sessionId = -1;
        channel = -1;
    }

    @Override
    public void fVoiceDataCallBack(int handle, byte[] data, int size, int flag) {
    }
}
