package app.playback.capture;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

public class LoadRecordsCallback implements OnRefreshListener {

    public final RightMenuPanel panel;

    public LoadRecordsCallback(RightMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        // Each callback starts a new task, because an AsyncTask can execute only once.
        this.panel.new RefreshTask(null).execute();
    }
}
