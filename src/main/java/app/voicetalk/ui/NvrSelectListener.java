/*
 * Click handler on the NVR option of the source dialog; it starts voice talk in mode 0, the
 * NVR-side mode.
 */
package app.voicetalk.ui;

import android.view.View;

public class NvrSelectListener implements View.OnClickListener{
    public final VoiceTalkController controller;

    public NvrSelectListener(VoiceTalkController controller){
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onModeSelected(0);
    }
}
