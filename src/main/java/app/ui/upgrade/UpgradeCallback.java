/*
 * Callback for an upgrade result. It passes the device id, the status, whether the upgrade can be
 * cancelled, and an error pair.
 */
package app.ui.upgrade;

import frame.gaia.error.ErrorPair;

public interface UpgradeCallback {
    void onUpgradeResult(int deviceId, int status, boolean cancelable,
                         ErrorPair error);
}
