package app.playback.capture;

import app.widget.refresh.TaskCallback;

public class LoadRecordsCallback implements TaskCallback {

    public final ChannelPopup panel;

    public LoadRecordsCallback(ChannelPopup panel) {
        this.panel = panel;
    }

    @Override
    public void onCallback() {
        // Each callback starts a new task, because an AsyncTask can execute only once.
        this.panel.new RefreshTask(null).execute();
    }
}
