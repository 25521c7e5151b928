/*
 * Handles a tap on a row of the domain list. It closes the picker, builds a DeviceDetail from the
 * tapped DomainItem and asks DeviceManager to add it. Depending on the add result and the picker's
 * canSelect flag, it then either shows a toast or hands the item to the picker's
 * ItemSelectListener.
 */
package app.localdevice.domainpicker;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.config2.ConnectionConfig;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.error.ErrorMessages;
import app.ui.widget.ToastHelper;
import frame.gaia.error.ErrorRegistry;

public class DeviceItemClickListener
        implements AdapterView.OnItemClickListener {
    public final DomainPickerPopup m_pickerPopup;

    public DeviceItemClickListener(DomainPickerPopup picker) {
        this.m_pickerPopup = picker;
    }

    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        //选择一个设备
        DomainPickerPopup.dismissView(this.m_pickerPopup);
        // Removes the mask from the parent right away instead of waiting for the popup's dismiss
        // callback; on a tablet, show never added the mask.
        DomainPickerPopup.getParent(this.m_pickerPopup).removeView(DomainPickerPopup.getMaskView(this.m_pickerPopup));
        // The list position indexes the picker's items list directly, which works because
        // DomainAdapter is built on that same list.
        DomainItem itemModel = (DomainItem) DomainPickerPopup.getItems(this.m_pickerPopup).get(index);
        //设备信息载体
        DeviceDetail devInfo = new DeviceDetail();
        //连接类型
        devInfo.setConnectType(ConnectionConfig.ConnectionType.HIK_CONNECT);
        //设备名称
        devInfo.setDomain(itemModel.getName());
        //域名地址
        devInfo.setHostAddress(itemModel.getDomain());
        //状态
        devInfo.setVendorId(itemModel.getStatus());
        //添加设备
        boolean result = DeviceManager.getInstance().addDevice(devInfo);
        // A successful add while canSelect is true ends here: a short toast shows the text for
        // ErrorRegistry's current error, and the item listener is not called. Every other case
        // falls through to the listener.
        if (result && DomainPickerPopup.isCanSelect(this.m_pickerPopup)) {
            ToastHelper.showToast(DomainPickerPopup.getContext(m_pickerPopup),
                    ErrorMessages.getInstance().describe(ErrorRegistry.getCurrentError()),
                    Toast.LENGTH_SHORT);
            return;
        }
        //添加设备后监听
        if (DomainPickerPopup.getItemListener(m_pickerPopup) != null) {
            DomainPickerPopup.getItemListener(m_pickerPopup).onItemSelected(itemModel);
        }
    }
}
