/*
 * Rx mapping step that runs DeviceBusiness.connect with the incoming flag and wraps the outcome in
 * an ErrorStatus, the type DeviceListSubscriber reads.
 */
package app.oblatix.adddevice;

import rx.functions.Func1;

import app.account.impl.DeviceBusiness;
import app.error.ErrorStatus;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

public class ResponseMapper implements Func1<Boolean, ErrorStatus> {
    public final OblatixDeviceListController fragment;

    public ResponseMapper(OblatixDeviceListController fragment) {
        this.fragment = fragment;
    }

    @Override
    public ErrorStatus call(Boolean aBoolean) {
        boolean result = DeviceBusiness.getInstance().connect(aBoolean);
        ErrorStatus status;
        if (!result) {
            ErrorPair pair = ErrorRegistry.getCurrentError();
            // On failure the registry's current error supplies the code and is attached, so a
            // later describe call can render it; success carries code 0 and no error pair.
            status = new ErrorStatus(result, pair.getErrorCode());
            status.setError(pair);
        } else {
            status = new ErrorStatus(true, 0);
        }
        return status;
    }
}
