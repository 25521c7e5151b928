/*
 * Click handler on the IP camera option of the source dialog; it starts voice talk in mode 1, the
 * IPC-side mode.
 */
package app.voicetalk.ui;

import android.view.View;

public class IpcSelectListener implements View.OnClickListener{
    public final VoiceTalkController controller;

    public IpcSelectListener(VoiceTalkController controller){
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onModeSelected(1);
    }
}
