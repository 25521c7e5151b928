/*
 * Click handler on the data statistics screen that asks before clearing traffic data: it builds a
 * common dialog whose confirm button runs ClearDataConfirmListener and whose cancel button has no
 * listener.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.config.DataStatisticsActivity;

import app.ui.widget.CommonDialog;

public class ClearDataClickListener implements View.OnClickListener {
    public final DataStatisticsActivity activity;

    public ClearDataClickListener(DataStatisticsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this.activity);
        builder.setTitle(this.activity.getResources().getString(R.string.kPrompt));
        // The message is the clean-traffic-data text with a question mark appended.
        builder.setMessage(this.activity.getResources().getString(R.string.kCleanTrafficData) + "?");
        builder.setPositiveButton(R.string.kConfirm, new ClearDataConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, null);
        builder.create();
        builder.show();
    }
}
