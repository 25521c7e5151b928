/*
 * Declares a four-state status enum and a callback that reports one of its values.
 */
package app.player.callback;

/**
 * 获取状态策略
 */
public interface StatusHolder {

    /** 状态枚举 */
    enum Status {
        /**
         * Same four constant names as DeviceProbe.ProbeStatus.
         */
        HAVE_NOT,
        GETTING,
        GET_SUCCESS,
        ERROR
    }

    /** 状态回调 */
    interface StatusCallback {
        /**
         * Receives exactly one Status value per call.
         */
        void onStatus(Status status);
    }

}
