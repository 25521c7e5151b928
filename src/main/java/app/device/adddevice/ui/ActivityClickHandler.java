/*
 * Single click handler for LocalDeviceInfoActivity that dispatches on which view was clicked,
 * comparing references with the activity's views. Each branch reads state through the activity's
 * static accessors and calls back into it: back action, device action by view state,
 * registration-type selection, live view or activation, the more menu and the domain picker. A
 * click on any other view does nothing.
 */
package app.device.adddevice.ui;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.activatedevice.ActivateDeviceActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;
import app.config2.ConnectionConfig;

public class ActivityClickHandler implements View.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public ActivityClickHandler(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == LocalDeviceInfoActivity.getLeftButton(activity)) {
            LocalDeviceInfoActivity.callHideKeyboard(activity, v);
            LocalDeviceInfoActivity.callHandleBackAction(activity);
        } else if (v == LocalDeviceInfoActivity.getRightButton(activity)) {
            // View state 1 sets device action 3 and view state 0 sets action 2; both then call
            // callRefreshView.
            if (LocalDeviceInfoActivity.getViewState(activity) == 1) {
                LocalDeviceInfoActivity.setDeviceAction(activity, 3);
            } else {
                // Any other view state returns before the refresh, so the click has no effect.
                if (LocalDeviceInfoActivity.getViewState(activity) != 0) {
                    return;
                }

                LocalDeviceInfoActivity.setDeviceAction(activity, 2);
            }
            LocalDeviceInfoActivity.callRefreshView(activity);
        } else if (v == LocalDeviceInfoActivity.getRegTypeLayout(activity)) {
            LocalDeviceInfoActivity.callHideKeyboard(activity, LocalDeviceInfoActivity.getRegTypeText(activity));
            String selectedName = LocalDeviceInfoActivity.getRegTypeText(activity).getText().toString();
            // The registration-type text now shown is parsed back into a ConnectionType and handed
            // to callUpdateRegTypeSelection.
            ConnectionConfig.ConnectionType type = LocalDeviceInfoActivity.callParseRegType(activity, selectedName);
            LocalDeviceInfoActivity.callUpdateRegTypeSelection(activity, type);
        } else if (v == LocalDeviceInfoActivity.getStartLiveButton(activity)) {
            // A connect result of 0 on the static currentDevice opens ActivateDeviceActivity with
            // request code 1 instead of playing; any other value plays the device channels.
            if (LocalDeviceInfoActivity.currentDevice.getConnectResult() == 0) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivateDeviceActivity.class);
                activity.startActivityForResult(intent, 1);
            } else {
                LocalDeviceInfoActivity.callPlayDeviceChannels(activity);
            }
        } else if (v == LocalDeviceInfoActivity.getMoreImage(activity)) {
            LocalDeviceInfoActivity.callShowMoreMenu(activity);
        } else if (v == LocalDeviceInfoActivity.getOblatixDomainContent(activity)) {
            LocalDeviceInfoActivity.callHideKeyboard(activity, LocalDeviceInfoActivity.getOblatixDomainContent(activity));
            // The presenter receives the trimmed domain text together with whether the device is
            // new.
            LocalDeviceInfoActivity.getPresenter(activity).show(
                    LocalDeviceInfoActivity.getOblatixDomainText(activity).getText().toString().trim(),
                    LocalDeviceInfoActivity.callIsNewDevice(activity));
        }
    }
}
