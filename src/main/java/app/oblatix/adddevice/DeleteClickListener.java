/*
 * Dialog button listener bound to one list position; clicking asks the device list controller to
 * delete the device at that position, which is fixed when the listener is built.
 */
package app.oblatix.adddevice;

import android.content.DialogInterface;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final OblatixDeviceListController fragment;
    public final int position;

    public DeleteClickListener(OblatixDeviceListController fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OblatixDeviceListController.deleteDevice(fragment, position);
    }
}
