/*
 * Builds and shows a picker that lists active devices so the user can pick one. The constructor
 * inflates the views and wires the listeners; on tablets the content sits in a CommonDialog, and
 * on phones in a bottom PopupWindow with a mask added to the parent. show registers a DDNS status
 * listener and chooses which layout and message to show from the login state, the DDNS status and
 * the active devices; later status changes arrive through DeviceStateListener on the given
 * Handler. Closing by cancel, mask, dialog dismissal or choosing a row removes that listener.
 * Static accessors let the helper classes reach its state.
 */
package app.localdevice.domainpicker;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import app.account.impl.AccountBusiness;
import app.account.impl.DdnsManager;
import app.device.DeviceManager;
import app.device.api.Device;
import app.player.callback.StatusHolder;
import app.ui.widget.CommonDialog;

import java.util.ArrayList;

public class DomainPickerPopup {
    public Context context = null;

    public DomainAdapter adapter = null;
    public Button cancelButton = null;
    public Button cancelButton2 = null;
    public CommonDialog dialog = null;
    public TextView ddnsInfo = null;
    public ViewGroup haveDeviceLayout;
    /**
     * Final and shared with the adapter, so loadItems must clear and refill it in place rather
     * than replace it.
     */
    public final ArrayList<DomainItem> items = new ArrayList<>();
    public ItemSelectListener itemListener;
    public ListView listView = null;
    /**
     * Overlay added to the parent while the phone popup is shown; tapping it closes the popup.
     */
    public View maskView = null;
    public ViewGroup noDeviceLayout;
    /**
     * Set only on phones, while dialog is set only on tablets; the isTablet check decides which
     * one exists.
     */
    public PopupWindow popupWindow = null;
    public ViewGroup parent = null;
    /**
     * Created in bindListeners, so the same instance exists before show adds it to DdnsManager and
     * when the close paths remove it.
     */
    public StatusHolder.StatusCallback stateListener;
    /**
     * When true, a successful add from a row tap shows a toast instead of calling itemListener.
     */
    public boolean canSelect = true;
    /**
     * Compared with each item's name in loadItems to mark the matching row as selected.
     */
    public String selectedName;
    public Handler handler;

    /**
     * initViews must run before bindListeners, which attaches handlers to the views and popup that
     * initViews creates.
     */
    public DomainPickerPopup(Context context, ViewGroup parent, Handler handler) {
        this.context = context;
        this.parent = parent;
        this.handler = handler;
        initViews();
        bindListeners();
    }

    /**
     * Static accessors like this one let the listener and runnable classes reach the picker's
     * fields and methods.
     */
    public static View getMaskView(DomainPickerPopup paramPopup) {
        return paramPopup.maskView;
    }

    public static StatusHolder.StatusCallback getStateListener(DomainPickerPopup paramPopup) {
        return paramPopup.stateListener;
    }

    public static void reloadItems(DomainPickerPopup paramPopup) {
        paramPopup.loadItems();
    }

    public static TextView getDdnsInfo(DomainPickerPopup paramPopup) {
        return paramPopup.ddnsInfo;
    }

    public static Handler getHandler(DomainPickerPopup paramPopup) {
        return paramPopup.handler;
    }

    /**
     * The cancel buttons, the mask and a row tap all close the picker through here.
     */
    public static void dismissView(DomainPickerPopup paramPopup) {
        paramPopup.dismissPopup();
    }

    public static ViewGroup getParent(DomainPickerPopup paramPopup) {
        return paramPopup.parent;
    }

    public static ArrayList<DomainItem> getItems(DomainPickerPopup picker) {
        return picker.items;
    }

    public static boolean isCanSelect(DomainPickerPopup picker) {
        return picker.canSelect;
    }

    public static Context getContext(DomainPickerPopup picker) {
        return picker.context;
    }

    public static ItemSelectListener getItemListener(DomainPickerPopup picker) {
        return picker.itemListener;
    }

    public static ViewGroup getHaveDeviceLayout(DomainPickerPopup paramPopup) {
        return paramPopup.haveDeviceLayout;
    }

    public static ViewGroup getNoDeviceLayout(DomainPickerPopup paramPopup) {
        return paramPopup.noDeviceLayout;
    }

    /**
     * Inflates the picker content and the mask, binds the adapter to the items list, and builds
     * either the tablet dialog or the phone popup.
     */
    public final void initViews() {
        View localView = LayoutInflater.from(this.context).inflate(R.layout.localdevice_hik_connect_selected_domain_popwindow, null);
        this.haveDeviceLayout = ((ViewGroup) localView.findViewById(R.id.have_device));
        this.noDeviceLayout = ((ViewGroup) localView.findViewById(R.id.no_device));
        this.listView = ((ListView) localView.findViewById(R.id.device_expandablelistview));
        this.adapter = new DomainAdapter(this.context, this.items);
        this.listView.setAdapter(this.adapter);
        this.maskView = LayoutInflater.from(this.context).inflate(R.layout.empty_mask_layout, null);
        this.ddnsInfo = ((TextView) localView.findViewById(R.id.ddns_information));
        this.cancelButton = ((Button) localView.findViewById(R.id.cancel_button));
        this.cancelButton2 = ((Button) localView.findViewById(R.id.cancel_button2));
        // On tablets the layout's own cancel buttons are hidden and the dialog gets a negative
        // Cancel button instead; any dismissal of the dialog runs DialogDismissListener.
        if (CustomApplication.getInstance().getMonitor().isTablet())
        //平板电脑
        {
            this.cancelButton.setVisibility(View.GONE);
            this.cancelButton2.setVisibility(View.GONE);
            CommonDialog.Builder localBuilder = new CommonDialog.Builder(this.context);
            localBuilder.setCustomContent(localView);
            localBuilder.setNegativeButton(R.string.kCancel, null);
            localBuilder.setOnDismissListener(new DialogDismissListener(this));
            this.dialog = localBuilder.create();
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setCancelable(true);
        } else
        //普通手机
        {
            // The phone popup spans the screen width, wraps its content height (-2 is
            // WRAP_CONTENT) and is not focusable.
            this.popupWindow = new PopupWindow(localView, this.context.getResources().getDisplayMetrics().widthPixels, -2, false);
            // Touches outside the popup do not close it directly; the mask view's click handler
            // closes it instead.
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
        }
    }

    public void setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
    }

    /**
     * Registers the status listener first so that DDNS status changes after this call reach the
     * view; paramBoolean becomes canSelect.
     */
    public void show(String domainLabel, boolean paramBoolean)   //显示ddns域名选择列表
    {
        //向DDNS管理器添加设备状态监听
        DdnsManager.getInstance().addListener(this.stateListener);
        //当前选中的域名
        this.selectedName = domainLabel;
        //设置设备是否可选状态
        this.canSelect = paramBoolean;

        //判断账号是否已登录
        boolean isLoggedIn = AccountBusiness.getInstance().isLoggedIn();
        //判断ddns是否处于获取状态
        boolean isGetting = StatusHolder.Status.GETTING == DdnsManager.getInstance().getStatus();
        //判断ddns是否获取出错
        boolean isError = DdnsManager.getInstance().getStatus() == StatusHolder.Status.ERROR;
        boolean hasDevice = false;
        ArrayList<Device> activeDevices = DeviceManager.getInstance().getActiveDevices();
        if (!activeDevices.isEmpty()) {
            hasDevice = true;      //活动设备列表不为空，有关联设备
        }

        // If not logged in, the not-added text is shown. If logged in with active devices, the
        // list is shown. If logged in with none, loading is shown while GETTING, the failure text
        // on ERROR, and the not-added text for any other status.
        if (isLoggedIn) {
            if (hasDevice) {
                //有设备要展现
                this.haveDeviceLayout.setVisibility(View.VISIBLE);
                this.noDeviceLayout.setVisibility(View.GONE);
                //加载可用设备列表
                loadItems();
            } else {
                if (isGetting)  //設备正在获取中
                {
                    this.haveDeviceLayout.setVisibility(View.GONE);
                    this.noDeviceLayout.setVisibility(View.VISIBLE);
                    this.ddnsInfo.setText(CustomApplication.getInstance().getString(R.string.kLoading1));
                    //显示正在为加载状态
                } else if (!isError)  //没出错
                {
                    this.haveDeviceLayout.setVisibility(View.GONE);
                    this.noDeviceLayout.setVisibility(View.VISIBLE);
                    this.ddnsInfo.setText(R.string.kNotAddAnyDevice);
                    //没有关联的设备
                } else //出错
                {
                    this.haveDeviceLayout.setVisibility(View.GONE);
                    this.noDeviceLayout.setVisibility(View.VISIBLE);
                    this.ddnsInfo.setText(CustomApplication.getInstance().getString(R.string.kGetDeviceFailed));
                    //获取设备列表出错
                }
            }
        } else    //没登陆
        {
            this.haveDeviceLayout.setVisibility(View.GONE);
            this.noDeviceLayout.setVisibility(View.VISIBLE);
            this.ddnsInfo.setText(R.string.kNotAddAnyDevice);
        }
        //判断设备类型
        if (CustomApplication.getInstance().getMonitor().isTablet()) //平板设备
        {
            if (this.dialog != null) {
                this.dialog.show();
            }
        } else {
            //显示选择设备窗口
            this.popupWindow.showAtLocation(this.parent, Gravity.BOTTOM, 0, 0);
            // Adding a view that already has a parent throws, so show must not run again until the
            // popup has closed and PopupDismissListener has removed the mask.
            this.parent.addView(this.maskView);
            this.handler.postDelayed(new ShowPopupRunnable(this), 200L);
        }
    }

    /**
     * Requires initViews to have run: it uses the mask, the buttons and the list, and attaches the
     * popup's dismiss handler only on phones.
     */
    public final void bindListeners() {
        this.maskView.setOnClickListener(new MaskClickListener(this));
        if (this.popupWindow != null) {

            // 消失监听
            this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.cancelButton2.setOnClickListener(new CancelClickListener2(this));
        this.listView.setOnItemClickListener(new DeviceItemClickListener(this));
        // Created here rather than in show, so one instance is both added to and removed from
        // DdnsManager.
        this.stateListener = new DeviceStateListener(this);
    }

    /**
     * On tablets popupWindow is null, so only the listener is removed here and the dialog itself
     * is not closed.
     */
    public final void dismissPopup()   //移除设备状态监听，并隐藏PopupWindow界面
    {
        DdnsManager.getInstance().removeListener(this.stateListener);
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Rebuilds the items from DeviceManager's active devices, mapping the device name to address,
     * the config domain to name, the device address to device id and the config serial to domain.
     */
    public final void loadItems() {
        this.items.clear();
        ArrayList<Device> devices = DeviceManager.getInstance().getActiveDevices();
        if (devices != null) {
            for (Device device : devices) {
                DomainItem itemModel = new DomainItem();
                itemModel.setAddress(device.getName());
                itemModel.setName(device.getConfig().getDomain());
                itemModel.setDeviceId(device.getAddress());
                itemModel.setDomain(device.getConfig().getSerial());
                int status = 0;
                // Status holds the command port: the plain one when the UPnP mapping mode is 0,
                // otherwise the mapped one. For example, mode 0 with a command port of 8000 gives
                // status 8000.
                if (device.getConfig().getUpnpMappingMode() == 0) {
                    status = device.getConfig().getCmdPort();
                } else {
                    status = device.getConfig().getMappingCmdPort();
                }
                itemModel.setStatus(status);
                // An item is selected only if selectedName is non-empty and equals its name
                // exactly; a null or empty selectedName selects nothing.
                itemModel.setSelected((!TextUtils.isEmpty(this.selectedName)) && (this.selectedName.equals(itemModel.getName())));
                this.items.add(itemModel);
            }
        }
        // Tells the adapter to redraw from the refilled shared list.
        this.adapter.notifyDataSetChanged();
    }

    public interface ItemSelectListener   //当域名被选择时的1个监听器
    {
        void onItemSelected(DomainItem item);
    }
}
