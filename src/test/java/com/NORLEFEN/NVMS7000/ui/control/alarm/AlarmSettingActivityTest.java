package com.NORLEFEN.NVMS7000.ui.control.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config2.ConnectionConfig;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;

/** Alarm push settings list every stored device with its switch; without a push token, switching on reports it and stays off. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {
    private DeviceDetail device;

    @Before
    public void storeDevice() {
        device = new DeviceDetail();
        device.setName("Front door");
        device.setAddress("DVR0400SIM0120260101AAWR000000101");
        device.setConnectType(ConnectionConfig.ConnectionType.IP_DOMAIN);
        device.setHostAddress("127.0.0.64");
        DeviceManager.getInstance().addDevice(device);
    }

    @After
    public void removeDevice() {
        DeviceManager.getInstance().removeDevice(device.getTimestamp());
    }

    @Test
    public void switchingPushOnWithoutATokenReportsItAndStaysOff() throws Exception {
        AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        assertEquals(1, activity.listView.getAdapter().getCount());
        View row = activity.listView.getAdapter().getView(0, null, activity.listView);
        assertEquals("Front door", ((TextView) row.findViewById(R.id.alarm_setting_device_name_textview)).getText().toString());
        ImageView toggle = row.findViewById(R.id.alarm_setting_imageview);
        toggle.performClick();
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(activity.getString(R.string.kErrorNotificationGetToken), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.switch_off_btn, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(0, DeviceManager.getInstance().getDevice(device.getTimestamp()).getAccessLevel());
    }
}
