/*
 * Account menu fragment that builds a login controller and a device list controller over its
 * inflated layout and switches between them by login state. onCreateView inflates the layout and
 * calls initViews, onResume calls updateLoginState on every return, and onDestroyView unregisters
 * the list controller's receiver and removes the account listener added in initViews. The
 * controllers and the listener are created in onCreateView, so the other callbacks depend on it
 * having run first.
 */
package app.oblatix.adddevice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import app.account.impl.AccountBusiness;
import app.config.SystemConfig;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;
import app.ui.permission.PermissionResultUtil;

public class ICloudFragment extends BaseMenuFragment {
    public OblatixLoginController cloudStatus;
    public OblatixDeviceListController deviceList;
    public View contentView;
    public DeviceStateListener stateListener;

    public static OblatixDeviceListController getDeviceList(ICloudFragment fragment) {
        return fragment.deviceList;
    }

    @Override
    public void refreshMenu() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // deviceList and stateListener are set by initViews during onCreateView, which the
        // fragment lifecycle runs before onDestroyView.
        getContext().unregisterReceiver(deviceList.loginReceiver);
        AccountBusiness.getInstance().removeListener(stateListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tablets are locked to sensor landscape and other devices to portrait before the layout
        // is inflated.
        super.setScreenOrientation(CustomApplication.getInstance().getMonitor().isTablet() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setCurrentMenu(MenuType.MENU_ACCOUNT);
        contentView = inflater.inflate(R.layout.icloud_fragment, container, false);
        initViews();
        return contentView;
    }

    public void startClassActivity(Context context, Class<?> classtype, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, classtype);
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult; any exception is printed and the launch is skipped.
            startActivityForResult(intent, requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10 is handled here: when PermissionResultUtil.allGranted accepts the
        // results the QR scanner opens, otherwise a toast is shown; other codes go to the
        // superclass.
        if (requestCode == 10) {
            if (PermissionResultUtil.allGranted(grantResults)) {
                deviceList.openQrScanner();
            } else {
                Toast.makeText(getContext(), R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void updateLoginState() {
        // When hasSp7Login is true the login view is hidden and the device list is shown;
        // otherwise the login view is shown and the list's empty layout is hidden.
        if (SystemConfig.getInstance().hasSp7Login()) {
            cloudStatus.hideLogin();
            deviceList.onShow();
        } else {
            cloudStatus.showLogin();
            deviceList.hideEmptyLayout();
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Each call registers another listener with the account singleton, which onDestroyView removes.
     */
    public final void initViews() {
        cloudStatus = new OblatixLoginController(this);
        deviceList = new OblatixDeviceListController(this);
        AccountBusiness business = AccountBusiness.getInstance();
        stateListener = new DeviceStateListener(this);
        business.addListener(stateListener);
    }
}
