/*
 * Rx subscriber for device list loads. Each ErrorStatus either replaces the controller's device
 * list with DeviceManager's devices, resets the account state for four specific codes, or toasts
 * the described error. Completion and failure both stop the refresh view's refreshing and loading
 * indicators, and failures are also logged.
 */
package app.oblatix.adddevice;

import android.widget.Toast;

import rx.Subscriber;

import app.account.impl.AccountBusiness;
import app.device.DeviceManager;
import app.error.ErrorMessages;
import app.error.ErrorStatus;
import app.ui.widget.ToastHelper;
import app.logging.Logger;

public class DeviceListSubscriber extends Subscriber<ErrorStatus> {
    public final OblatixDeviceListController fragment;

    public DeviceListSubscriber(OblatixDeviceListController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        OblatixDeviceListController.getRefreshView(fragment).setRefreshing(false);
        OblatixDeviceListController.getRefreshView(fragment).setLoading(false);
    }

    @Override
    public void onError(Throwable e) {
        OblatixDeviceListController.getRefreshView(fragment).setRefreshing(false);
        OblatixDeviceListController.getRefreshView(fragment).setLoading(false);
        Logger.error("OBLATIXListControl", "RxJava Fail  " + e.getMessage());
    }

    @Override
    public void onNext(ErrorStatus errorStatus) {
        if (errorStatus.isReady()) {
            // Clears and then refills the same list object before notifying, so the adapter sees
            // the whole new set in one change.
            OblatixDeviceListController.getDevices(fragment).clear();
            OblatixDeviceListController.getDevices(fragment).addAll(DeviceManager.getInstance().getDevices());
            OblatixDeviceListController.getAdapter(fragment).notifyDataSetChanged();
        } else if (errorStatus.getCode() == 110018 || errorStatus.getCode() == 110002
                || errorStatus.getCode() == 110003 || errorStatus.getCode() == 400902) {
            // for these error codes the account state is reset instead of showing a message
            AccountBusiness.getInstance().refresh();
            // The four account calls run in this order: refresh, login, reset, then
            // setRetry(false).
            AccountBusiness.getInstance().login();
            AccountBusiness.getInstance().reset();
            AccountBusiness.getInstance().setRetry(false);
        } else {
            // The context comes from the controller's host, and the text from the status's error
            // pair.
            ToastHelper.showToast(OblatixDeviceListController.getHost(this.fragment).getContext(), ErrorMessages.getInstance().describe(errorStatus.getError()), Toast.LENGTH_SHORT);
        }
    }
}
