/*
 * Switches the device's connection type when one of four option rows is tapped: HIK_CONNECT, DDNS,
 * IP_DOMAIN or IPSERVER. A tap on an unselected row selects its tag, deselects the other three,
 * applies the type to the activity, records its code in DeviceRegistry as the last registration
 * mode, and blanks one or two input fields. Every click, matched or not, ends by posting
 * DismissAllRunnable to close the type popup and dialog.
 */
package app.device.adddevice.ui;

import android.view.View;

import app.config.DeviceRegistry;
import app.config2.ConnectionConfig;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class ConnectTypeClickListener implements View.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public ConnectTypeClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // HiKConnect
        if (v == LocalDeviceInfoActivity.getHikConnectDdnsLayout(activity)) {
            // Tapping the row that is already selected changes nothing, so fields are cleared only
            // on a real switch; after any switch exactly one of the four tags is selected.
            if (!LocalDeviceInfoActivity.getHikConnectTag(activity).isSelected()) {
                LocalDeviceInfoActivity.getHikConnectTag(activity).setSelected(true);
                LocalDeviceInfoActivity.getHiddnsTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getIpDomainTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getIpServerTag(activity).setSelected(false);
                LocalDeviceInfoActivity.callApplyRegType(activity, ConnectionConfig.ConnectionType.HIK_CONNECT);
                DeviceRegistry.getInstance().setLastRegMode(ConnectionConfig.ConnectionType.HIK_CONNECT.getCode());
                LocalDeviceInfoActivity.getDdnsMarkerEdit(activity).setText("");
            }
        }

        // hiDDNS
        if (v == LocalDeviceInfoActivity.getHiddnsLayout(activity)) {
            if (!LocalDeviceInfoActivity.getHiddnsTag(activity).isSelected()) {
                LocalDeviceInfoActivity.getHikConnectTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getHiddnsTag(activity).setSelected(true);
                LocalDeviceInfoActivity.getIpDomainTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getIpServerTag(activity).setSelected(false);
                LocalDeviceInfoActivity.callApplyRegType(activity, ConnectionConfig.ConnectionType.DDNS);
                DeviceRegistry.getInstance().setLastRegMode(ConnectionConfig.ConnectionType.DDNS.getCode());
                LocalDeviceInfoActivity.getDdnsMarkerEdit(activity).setText("");
            }
        }

        // IP/域名
        if (v == LocalDeviceInfoActivity.getIpDomainLayout(activity)) {
            if (!LocalDeviceInfoActivity.getIpDomainTag(activity).isSelected()) {
                LocalDeviceInfoActivity.getHikConnectTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getHiddnsTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getIpDomainTag(activity).setSelected(true);
                LocalDeviceInfoActivity.getIpServerTag(activity).setSelected(false);
                LocalDeviceInfoActivity.callApplyRegType(activity, ConnectionConfig.ConnectionType.IP_DOMAIN);
                DeviceRegistry.getInstance().setLastRegMode(ConnectionConfig.ConnectionType.IP_DOMAIN.getCode());
                // Switching to IP_DOMAIN clears the address field, where HIK_CONNECT and DDNS
                // clear the DDNS marker field instead.
                LocalDeviceInfoActivity.getIpDomainEdit(activity).setText("");
            }
        }

        // IP Server
        if (v == LocalDeviceInfoActivity.getIpServerLayout(activity)) {
            if (!LocalDeviceInfoActivity.getIpServerTag(activity).isSelected()) {
                LocalDeviceInfoActivity.getHikConnectTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getHiddnsTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getIpDomainTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getIpServerTag(activity).setSelected(true);
                LocalDeviceInfoActivity.callApplyRegType(activity, ConnectionConfig.ConnectionType.IPSERVER);
                DeviceRegistry.getInstance().setLastRegMode(ConnectionConfig.ConnectionType.IPSERVER.getCode());
                // IPSERVER is the one type that clears two fields, the DDNS address and the DDNS
                // marker.
                LocalDeviceInfoActivity.getDdnsAddressEdit(activity).setText("");
                LocalDeviceInfoActivity.getDdnsMarkerEdit(activity).setText("");
            }
        }

        // Posted to the handler rather than dismissed inline, so the popup closes after this click
        // has been fully handled; it is posted even when v matched none of the rows.
        LocalDeviceInfoActivity.getHandler(activity).post(new DismissAllRunnable(this));
    }
}
