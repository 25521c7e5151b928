/*
 * Swipe-refresh listener that turns the refresh indicator on and asks the device list controller
 * to reload its devices.
 */
package app.oblatix.adddevice;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OblatixDeviceListController fragment;

    public RefreshListener(OblatixDeviceListController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        OblatixDeviceListController.getRefreshView(fragment).setRefreshing(true);
        OblatixDeviceListController.reloadDevices(fragment);
    }
}
