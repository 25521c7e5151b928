/*
 * Click handler for the voice-talk source screen. Picking the NVR or IPC row returns RESULT_OK
 * with is_voicetalk_via_ipc set to 0 or 1. Tapping the outer areas or cancel closes the screen
 * without setting a result. Other views are ignored.
 */
package app.voicetalk.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.liveview.voicetalk.VoiceTalkActivity;

public class VoiceTalkButtonListener implements View.OnClickListener{
    public final VoiceTalkActivity activity;

    public VoiceTalkButtonListener(VoiceTalkActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v == VoiceTalkActivity.getVoicetalkNvrLayout(activity)) {
            intent.putExtra("is_voicetalk_via_ipc", 0);
            activity.setResult(Activity.RESULT_OK, intent);
        }else if(v == VoiceTalkActivity.getVoicetalkIpcLayout(activity)){
            intent.putExtra("is_voicetalk_via_ipc", 1);
            activity.setResult(Activity.RESULT_OK, intent);
        }else if(v == VoiceTalkActivity.getTopLayout(activity)
                || v == VoiceTalkActivity.getRightLayout(activity)
                || v == VoiceTalkActivity.getCancelButton(activity)) {
            // 提前销毁界面
        }else{
            // Views not listed fall through here, so the activity stays open.
            return;
        }
        activity.finish();
    }
}
