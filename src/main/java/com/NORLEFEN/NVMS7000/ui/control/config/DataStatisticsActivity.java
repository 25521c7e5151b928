/*
 * Shows data traffic for today, this month and all time in two groups: one from the network
 * counters and one from the Wi-Fi counters of the statistics manager, each formatted by the
 * manager. refreshStatistics asks the manager to refresh, reads the six totals and writes them
 * into the text views. It enables the clear-data row only when a history total is non-zero. It
 * runs in onCreate after initViews, since it writes to the views initViews looks up, and again on
 * every onResume, so the figures are current whenever the screen returns to the foreground.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.statistics.DataStatisticsManager;
import app.ui.config.ClearDataClickListener;
import app.ui.config.CloseDataStatisticsListener;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

public class DataStatisticsActivity extends BaseActivity {

    /**
     * Fixed label written into the Wi-Fi section title in initViews instead of a string resource.
     */
    public final String networkType = "Wi-Fi";

    public TextView networkTodayFlowTextView = null;
    public TextView networkMonthFlowTextView = null;
    public TextView networkHistoryFlowTextView = null;

    public TextView wifiTitleTextView = null;
    public TextView wifiTodayFlowTextView = null;
    public TextView wifiMonthFlowTextView = null;
    public TextView wifiHistoryFlowTextView = null;

    public RelativeLayout clearDataLayout = null;
    public TextView clearDataTextView = null;

    /**
     * Static hook that lets code outside the class redraw the figures, for example after the
     * counters change.
     */
    public static void updateStatistics(DataStatisticsActivity activity){
        activity.refreshStatistics();
    }

    public final void initViews(){
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.titleText.setText(R.string.kTrafficStatistics);

        networkTodayFlowTextView = (TextView)this.findViewById(R.id.network_today_flow_textview);
        networkMonthFlowTextView = (TextView)this.findViewById(R.id.network_month_flow_textview);
        networkHistoryFlowTextView = (TextView)this.findViewById(R.id.network_history_flow_textview);

        wifiTitleTextView = (TextView)this.findViewById(R.id.wifi_title_textview);
        wifiTitleTextView.setText(this.networkType);
        wifiTodayFlowTextView = (TextView)this.findViewById(R.id.wifi_today_flow_textview);
        wifiMonthFlowTextView = (TextView)this.findViewById(R.id.wifi_month_flow_textview);
        wifiHistoryFlowTextView = (TextView)this.findViewById(R.id.wifi_history_flow_textview);

        clearDataLayout = (RelativeLayout) this.findViewById(R.id.clear_data_layout);
        clearDataTextView = (TextView) this.findViewById(R.id.clear_data_textview);
    }

    public final void bindListeners(){
        this.leftButton.setOnClickListener(new CloseDataStatisticsListener(this));
        this.clearDataTextView.setOnClickListener(new ClearDataClickListener(this));
    }

    public final void refreshStatistics(){
        // refreshData runs before any getter, so all six values are read from the same refreshed
        // state.
        DataStatisticsManager.getInstance().refreshData();

        DataStatisticsManager dataStatisticsManager = DataStatisticsManager.getInstance();

        long networkTodayFlow = dataStatisticsManager.getNetworkTodayFlow();
        long networkMonthFlow = dataStatisticsManager.getNetworkMonthFlow();
        long networkHistoryFlow = dataStatisticsManager.getNetworkHistoryFlow();

        networkTodayFlowTextView.setText(dataStatisticsManager.formatFlow(networkTodayFlow));
        networkMonthFlowTextView.setText(dataStatisticsManager.formatFlow(networkMonthFlow));
        networkHistoryFlowTextView.setText(dataStatisticsManager.formatFlow(networkHistoryFlow));

        long wifiTodayFlow = dataStatisticsManager.getWifiTodayFlow();
        long wifiMonthFlow = dataStatisticsManager.getWifiMonthFlow();
        long wifiHistoryFlow = dataStatisticsManager.getWifiHistoryFlow();

        wifiTodayFlowTextView.setText(dataStatisticsManager.formatFlow(wifiTodayFlow));
        wifiMonthFlowTextView.setText(dataStatisticsManager.formatFlow(wifiMonthFlow));
        wifiHistoryFlowTextView.setText(dataStatisticsManager.formatFlow(wifiHistoryFlow));

        // Clearing is only possible when some traffic has been recorded
        boolean enable = (networkHistoryFlow != 0 || wifiHistoryFlow != 0);

        // Example: network history 0 and Wi-Fi history 1024 gives true; only when both histories
        // are 0 are the layout and its text both disabled, so the whole row shows the disabled
        // state.
        this.clearDataLayout.setEnabled(enable);
        this.clearDataTextView.setEnabled(enable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.data_statistics_layout);

        this.initViews();

        this.refreshStatistics();

        this.bindListeners();
    }

    @Override
    public void onResume(){
        // Runs before super.onResume. On first launch onCreate has just refreshed too, so the
        // counters are read twice before the screen first shows.
        this.refreshStatistics();

        super.onResume();
    }
}
