/*
 * Lists every device from the device manager in a list view backed by an alarm adapter, where the
 * user sets alarm push per device. onCreate loads the layout, then runs initViews, loadList and
 * bindListeners in that order; loadList needs initViews first because it attaches the adapter to
 * the list view that initViews looks up. A permission request with code 1 is sent back to the
 * adapter, which either runs its switch task or reports the denial.
 */
package com.NORLEFEN.NVMS7000.ui.control.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.device.manager.DeviceManager;
import app.device.api.DeviceDetail;
import app.alarm.ui.AlarmAdapter;
import app.alarm.ui.AlarmSettingCloseListener;
import app.ui.permission.PermissionResultUtil;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

import java.util.ArrayList;

public class AlarmSettingActivity extends BaseActivity {
    public ListView listView = null;
    public AlarmAdapter adapter;

    public final void initViews(){
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.titleText.setText(R.string.kAlarmPushSet);

        this.listView = (ListView) this.findViewById(R.id.alarm_setting_list);
    }

    /**
     * Each call builds a new adapter over the current device list and stores it in the adapter
     * field, which onRequestPermissionsResult later calls into.
     */
    public final void loadList(){
        ArrayList<DeviceDetail> deviceInfoList = DeviceManager.getInstance().getDeviceList();

        this.adapter = new AlarmAdapter(this, deviceInfoList);

        this.listView.setAdapter(this.adapter);
    }

    public final void bindListeners(){
        this.leftButton.setOnClickListener(new AlarmSettingCloseListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.alarm_setting_layout);

        this.initViews();

        this.loadList();

        this.bindListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here; every other code goes to the base activity
        // unchanged.
        switch(requestCode){
            case 1:
                if(PermissionResultUtil.allGranted(grantResults)){
                    this.adapter.executeSwitchTask();
                }else{
                    this.adapter.showPermissionDenied();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
