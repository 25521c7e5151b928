/*
 * Hides the activity's mask view when the Wi-Fi selection popup is dismissed, undoing
 * WiFiQRShowTask, which makes the mask visible.
 */
package app.ui.config;

import android.view.View;
import android.widget.PopupWindow;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

/**
 * WiFi二维码生成界面选择WiFi窗口关闭监听器
 */
public class WiFiQRDismissListener implements PopupWindow.OnDismissListener
{
    public final WiFiQRGenrateActivity activity;

    public WiFiQRDismissListener(WiFiQRGenrateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        activity.maskView.setVisibility(View.GONE);
    }
}
