/*
 * Handles a click on a device's switch image for an AlarmAdapter. It redraws the image from the
 * device's access level, records the device and the image on the adapter, and then starts the
 * adapter's switch task.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.ImageView;

import app.device.api.DeviceDetail;

import com.NORLEFEN.NVMS7000.R;

/**
 * 开关状态切换监听器
 */
public class HardDecodeSwitchListener implements View.OnClickListener
{
    public final AlarmAdapter listener;
    public final DeviceDetail setting;
    public final ImageView imageView;

    public HardDecodeSwitchListener(final AlarmAdapter listener, DeviceDetail setting, ImageView imageView)
    {
        this.listener = listener;
        this.setting = setting;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v)
    {
        // An access level of 0 shows the on image. Any other value shows the off image.
        if (setting.getAccessLevel() == 0)
        {
            imageView.setImageResource(R.mipmap.switch_on_btn);
        }
        else
        {
            imageView.setImageResource(R.mipmap.switch_off_btn);
        }

        // The device and the image are stored on the adapter before executeSwitchTask is called.
        AlarmAdapter.setSelectedDevice(listener, setting);
        AlarmAdapter.setSwitchImage(listener, imageView);

        listener.executeSwitchTask();
    }
}
