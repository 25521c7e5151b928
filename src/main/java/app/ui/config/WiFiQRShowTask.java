/*
 * Runnable that makes the Wi-Fi QR activity's mask view visible. WiFiQRDismissListener hides it
 * again when the selection popup closes.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

/**
 * WiFi点选窗口显示切换任务
 */
public class WiFiQRShowTask implements Runnable
{
    public final WiFiQRGenrateActivity activity;

    public WiFiQRShowTask(WiFiQRGenrateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.maskView.setVisibility(View.VISIBLE);
    }
}
