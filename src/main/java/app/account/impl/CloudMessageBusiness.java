/*
 * Wraps the cloud SDK's alarm calls for the signed-in account in a lazily created singleton. Each
 * call catches the SDK's BaseException, passes its error code to OblatixSdkErrorMapper, and
 * returns a neutral value (null, 0 or false). Callers can therefore tell that a call failed
 * without handling the exception.
 */
package app.account.impl;

import app.device.model.DeviceInfo;
import app.oblatix.error.OblatixSdkErrorMapper;
import app.player.sdk.CloudSdkGateway;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZAlarmInfo;

import java.util.Collections;
import java.util.List;

/**
 * The cloud account's alarm messages through the cloud SDK. Failures register the SDK's error.
 */
public class CloudMessageBusiness {
    public static CloudMessageBusiness instance;

    public static synchronized CloudMessageBusiness getInstance() {
        if (instance == null) {
            instance = new CloudMessageBusiness();
        }
        return instance;
    }

    /** The alarms of every device on this page, or null on failure. */
    public List<EZAlarmInfo> getAlarmList(int page) {
        try {
            // Only the page number varies between calls; the serial, type and time arguments are
            // fixed.
            return CloudSdkGateway.getInstance().getAlarmList2("", -1, page, null, null);
        } catch (BaseException e) {
            OblatixSdkErrorMapper.getInstance().raise(e.getErrorCode());
            return null;
        }
    }

    public int getUnreadAlarmCount() {
        try {
            return CloudSdkGateway.getInstance().getUnreadMessageCount2("", EZConstants.EZMessageType.EZMessageTypeAlarm);
        } catch (BaseException e) {
            OblatixSdkErrorMapper.getInstance().raise(e.getErrorCode());
            // A result of 0 after a failure looks the same to the caller as having no unread
            // alarms.
            return 0;
        }
    }

    /** Marks the alarm (named by the id the message list keeps as its display name) read. */
    public boolean markAlarmRead(DeviceInfo message) {
        try {
            // The SDK takes a list of alarm ids, so the single id is wrapped in a one-element
            // list.
            return CloudSdkGateway.getInstance().setAlarmStatus2(Collections.singletonList(message.getDisplayName()),
                    EZConstants.EZAlarmStatus.EZAlarmStatusRead);
        } catch (BaseException e) {
            OblatixSdkErrorMapper.getInstance().raise(e.getErrorCode());
            return false;
        }
    }
}
