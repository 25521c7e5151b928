/*
 * Confirm action of the clear-data dialog: it empties the statistics manager and then redraws the
 * statistics screen, reached through the outer click listener's activity.
 */
package app.ui.config;

import android.content.DialogInterface;

import app.statistics.DataStatisticsManager;

import com.NORLEFEN.NVMS7000.ui.control.config.DataStatisticsActivity;

public class ClearDataConfirmListener implements DialogInterface.OnClickListener {
    public final ClearDataClickListener owner;

    public ClearDataConfirmListener(ClearDataClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        DataStatisticsManager.getInstance().clear();
        // Runs after the clear so the screen shows the emptied counters.
        DataStatisticsActivity.updateStatistics(owner.activity);
    }
}
