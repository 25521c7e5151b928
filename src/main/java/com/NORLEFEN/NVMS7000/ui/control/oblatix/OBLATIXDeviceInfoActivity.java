/*
 * Shows a cloud device's name and channel count taken from intent extras, and can jump to live
 * view for that device. The device is found in DeviceManager by comparing each device's
 * getTimestamp() with the "device_item_device_id" extra. openPreview repeats that search and
 * copies at most 32 of the device's CloudChannel items into MemoryChannel entries. It then
 * replaces the MemoryChannelManager contents with them and starts RootActivity on the live view
 * menu.
 */
package com.NORLEFEN.NVMS7000.ui.control.oblatix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.model.channel.CloudChannel;
import app.device.api.Device;
import app.channel.cache.MemoryChannelManager;
import app.device.DeviceManager;
import app.ui.main.listener.MenuType;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 萤石云设备信息Activity
 */
public class OBLATIXDeviceInfoActivity extends BaseActivity implements View.OnClickListener
{
    public TextView nameText;
    
    public TextView channelText;
    
    public LinearLayout previewLayout;
    
    public int channelIndex = 0;
    
    public Device deviceInfo = null;
    
    public long deviceId;
    
    public String deviceName;
    
    public int channelCount;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_device_info);
        initViews(); // 初始化控件
        bindListeners(); // 绑定监听器
        loadDeviceInfo();
    }
    
    public final void initViews()
    {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        
        nameText = (TextView)findViewById(R.id.tv_oblatix_dvinfo_name);
        channelText = (TextView)findViewById(R.id.tv_oblatix_dvinfo_channel);
        previewLayout = (LinearLayout)findViewById(R.id.ll_oblatix_dvinfo_preview);
    }
    
    public final void loadDeviceInfo()
    {
        Intent activityIntent = getIntent();
        // Missing extras fall back to an id of 0 and a channel count of 0; a missing name stays
        // null and shows as empty text.
        deviceId = activityIntent.getLongExtra("device_item_device_id", 0);
        deviceName = activityIntent.getStringExtra("device_item_name");
        channelCount = activityIntent.getIntExtra("device_item_channal_count", 0);
        titleText.setText(R.string.kDeviceInfo);
        
        nameText.setText(deviceName);
        // Shows the count passed in the extra, not the item count of the device found below.
        channelText.setText(String.valueOf(channelCount));
        
        //当前的设备信息
        List<Device> deviceList = DeviceManager.getInstance().getDevices();
        for(Device mdeviceInfo: deviceList) {
            // The id extra is compared against getTimestamp(), so callers must put that value
            // under "device_item_device_id".
            if(mdeviceInfo.getTimestamp() == deviceId) {
                this.deviceInfo = mdeviceInfo;
                break;
            }
        }
        
        if(null == this.deviceInfo) {
            
        }
    }
    
    public final void bindListeners()
    {
        previewLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }
    
    public final void openPreview()
    {
        //查找设备信息
        List<Device> deviceArray = DeviceManager.getInstance().getDevices();
        Device xdevice = null;
        for(Device mdevice: deviceArray) {
            if(mdevice.getTimestamp() == deviceId) {
                xdevice = mdevice;
                break;
            }
        }
        
        // When no device matches, the method returns before touching MemoryChannelManager, so the
        // previous channel list is kept.
        if(null == xdevice) {
            return;
        }
        
        MemoryChannelManager mcm = (MemoryChannelManager) MemoryChannelManager.getInstance();
        // Cleared only after a device has been found; the list is then fully replaced below.
        mcm.clearChannels();
        
        int maxChannelCount = 100;
        ArrayList<MemoryChannel> deviceChlArray =
            new ArrayList<MemoryChannel>();

        int index = 0;
        int currentChannel = 0;
        List<?> cloudChannels = xdevice.getItems();

        // 最多取100个通道，且不超过32个
        while(index < xdevice.getItemCount() && index < maxChannelCount) {
            if(currentChannel == 32) {
                break;
            }
            // Each item is cast to CloudChannel, so an item of any other type throws
            // ClassCastException here.
            CloudChannel chl = (CloudChannel) cloudChannels.get(index);

            // currentChannel becomes the entry's slot number; it advances together with index, so
            // the slot always equals the item position.
            MemoryChannel mch = new MemoryChannel(
                1,
                chl.getId(),
                chl.getSerial(),
                chl.getStreamType(),
                chl.getChannelNo(),
                currentChannel
            );
            deviceChlArray.add(mch);

            index++;
            currentChannel++;
        }
        mcm.replaceAll(deviceChlArray);
        
        Intent intent = new Intent();
        intent.setClass(this, RootActivity.class);
        Bundle bundle = new Bundle();
        // RootActivity receives the menu to switch to and is_need_replay_liveview set to true, and
        // the MemoryChannelManager contents were already replaced beforehand.
        bundle.putSerializable("switch_to_fragment", MenuType.MENU_LIVE_VIEW);
        bundle.putBoolean("is_need_replay_liveview", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.base_left_button:
            {
                finish();
                break;
            }
            case R.id.ll_oblatix_dvinfo_preview:
            {
                openPreview();
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
