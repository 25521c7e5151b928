package app.oblatix.adddevice;

import a.q.a.m.b_2;

public class RefreshListener implements b_2 {
    public final OblatixDeviceListController fragment;

    public RefreshListener(OblatixDeviceListController fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the refreshing indicator before starting the reload.
     */
    @Override
    public void a() {
        OblatixDeviceListController.getRefreshView(fragment).setRefreshing(true);
        OblatixDeviceListController.reloadDevices(fragment);
    }
}
