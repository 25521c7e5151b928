/*
 * Closes the open-source license screen when the attached view is clicked, by calling finish on
 * the activity given to the constructor.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.OpenSourceLicenseActivity;

/**
 * 开源许可界面关闭监听器
 */
public class OpenSourceLicenseCloseListener implements View.OnClickListener
{
    public final OpenSourceLicenseActivity activity;

    public OpenSourceLicenseCloseListener(OpenSourceLicenseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
