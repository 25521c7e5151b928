/*
 * Runnable that shows the refresh indicator and reloads the controller's devices, the same two
 * steps RefreshListener takes on a swipe.
 */
package app.oblatix.adddevice;

public class RefreshTask implements Runnable {
    public final OblatixDeviceListController fragment;

    public RefreshTask(OblatixDeviceListController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        OblatixDeviceListController.getRefreshView(fragment).setRefreshing(true);
        OblatixDeviceListController.reloadDevices(fragment);
    }
}
