/*
 * Closes the alarm settings screen when the attached view is clicked, by calling finish on the
 * activity passed to the constructor.
 */
package app.alarm.ui;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.alarm.AlarmSettingActivity;

/**
 * 报警设置界面关闭事件监听器
 */
public class AlarmSettingCloseListener implements View.OnClickListener
{
    public final AlarmSettingActivity activity;

    public AlarmSettingCloseListener(AlarmSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
