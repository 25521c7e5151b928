/*
 * Cancel entry of the linkage dialog; a click does nothing but dismiss the dialog it was given.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 取消点击
 */

public class CancelClickListener implements View.OnClickListener {
    public final AlarmLinkageClickListener linkageListener;
    public final Dialog dialog;

    public CancelClickListener(AlarmLinkageClickListener linkageListener, Dialog dialog) {
        this.linkageListener = linkageListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
