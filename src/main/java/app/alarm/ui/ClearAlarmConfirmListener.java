/*
 * Positive-button handler of the clear-alarm prompt: it tells the shared CloudMessageManager to
 * clear and does not look at which button index arrived.
 */
package app.alarm.ui;

import android.content.DialogInterface;

import app.alarm.message.CloudMessageManager;

public class ClearAlarmConfirmListener implements DialogInterface.OnClickListener {
    public final ClearAlarmClickListener owner;

    public ClearAlarmConfirmListener(ClearAlarmClickListener clearAlarmClickListener) {
        this.owner = clearAlarmClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CloudMessageManager.getInstance().clear();
    }
}
