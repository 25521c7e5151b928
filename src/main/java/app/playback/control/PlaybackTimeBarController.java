/*
 * Owns the playback time bar inside its container. A single Date holds the current time and is
 * written in place by seekTo and seekToRecordStart, and by the package's listener classes through
 * the static accessors. Each writer then pushes that time to the time bar and to the host's top
 * bar clock. Construction finds the bar, then installs a time bar callback and registers a
 * completion callback with the shared DisplayManager so playback progress moves the bar.
 */
package app.playback.control;

import android.widget.FrameLayout;

import app.device.model.TimeRange;
import app.player.callback2.BasePlayer;
import app.player.controller.DisplayManager;
import app.playback.util.PlaybackTimeUtil;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.TimeBar;

import java.util.Date;
import java.util.List;

public class PlaybackTimeBarController {
    private FrameLayout container;
    private TimeBar timeBar;

    // 定义时间备份
    private Date currentTime = new Date();

    // 外部依赖
    private PlaybackFragment host;
    private TimeBar.TimeBarCallback timeBarCallback;
    private BasePlayer.CompletionCallback positionListener;

    public PlaybackTimeBarController(PlaybackFragment host, FrameLayout container) {
        this.host = host;
        this.container = container;
        bindTimeBar();
        setupCallbacks();
    }

    /**
     * Reuses the same Date object instead of creating one, then updates the bar and the top bar
     * clock from it.
     */
    public void seekTo(long time) {
        currentTime.setTime(time);
        timeBar.setCurrentTime(currentTime);
        host.getTopBarController().setTime(currentTime);
    }

    public void setTimeRanges(List<TimeRange> ranges) {
        timeBar.setRecordRanges(ranges);
    }

    public void setBarVisible(boolean isVisible) {
        container.setBackgroundResource(isVisible ? R.drawable.toolbar_landscape_bg : R.mipmap.list_under_bar);
        timeBar.setLandscape(isVisible);
    }

    public void seekToRecordStart() {
        // Starts from the first entry of getRecordStartTimes, so that array must not be empty
        // here.
        currentTime.setTime(PlaybackTimeUtil.getRecordStartTimes()[0].getTimeInMillis());
        timeBar.initCurrentTime(currentTime);
        host.getTopBarController().setTime(currentTime);
    }

    private void bindTimeBar() {
        timeBar = (TimeBar) container.findViewById(R.id.playback_timebar);
    }

    private void setupCallbacks() {
        timeBarCallback = new PlaybackTimeListener(this);
        positionListener = new PlaybackPositionListener(this);

        timeBar.setTimeBarCallback(timeBarCallback);
        DisplayManager.getInstance().addCompletionCallback(positionListener);
    }

    /**
     * These package-level static accessors let the listener classes reach the controller's private
     * state without public getters.
     */
    static PlaybackFragment getHost(PlaybackTimeBarController controller) {
        return controller.host;
    }

    static Date getCurrentTime(PlaybackTimeBarController controller) {
        return controller.currentTime;
    }

    static TimeBar getTimeBar(PlaybackTimeBarController controller) {
        return controller.timeBar;
    }
}
