/*
 * Click handler that opens AlarmSettingActivity, building the intent with the fragment's root
 * activity as context and starting it through the fragment itself.
 */
package app.alarm.ui;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.alarm.AlarmSettingActivity;

/**
 * 跳转到报警设置界面的监听
 */
public class AlarmSettingClickListener implements View.OnClickListener {
    public final AlarmFragment fragment;

    public AlarmSettingClickListener(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getRootActivity(), AlarmSettingActivity.class);
        fragment.startActivity(intent);
    }
}
