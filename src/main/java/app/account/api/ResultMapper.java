/*
 * Declares a check of one device that answers with an ErrorStatus.
 */
package app.account.api;

import app.device.api.DeviceDetail;
import app.error.ErrorStatus;

/**
 * Checks a device and answers with its status.
 */
public interface ResultMapper {
    ErrorStatus convert(DeviceDetail item);
}
