/*
 * Click handler that finishes the data statistics screen it holds, closing it whichever view
 * triggered the click.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.DataStatisticsActivity;

public class CloseDataStatisticsListener implements View.OnClickListener {
    public final DataStatisticsActivity activity;

    public CloseDataStatisticsListener(DataStatisticsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
