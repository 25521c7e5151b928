/*
 * Handles time bar events for playback. Dragging updates the controller's shared current time and
 * the top bar clock. Picking a time restarts playback of the current channel at that moment. The
 * picked time is clamped to the span covered by the channel's recorded ranges and handed to the
 * window controller with the channel's cached entry.
 */
package app.playback.control;

import app.config2.ConnectionConfig;
import app.channel.cache.PlaybackChannelManager;
import app.device.model.channel.AlarmChannel;
import app.device.model.TimeRange;
import app.liveview.PlayItem;
import app.liveview.PlayItem.PlayState;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;
import com.NORLEFEN.NVMS7000.ui.component.TimeBar;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

class PlaybackTimeListener implements TimeBar.TimeBarCallback {


    PlaybackTimeListener(PlaybackTimeBarController controller) {
        this.controller = controller;
    }

    @Override
    public void onTimeChanged(long time) {
        // Writes into the controller's shared Date rather than replacing it, so the controller's
        // other methods keep using the same object.
        PlaybackTimeBarController.getCurrentTime(controller).setTime(time);
        PlaybackTimeBarController.getHost(controller).getTopBarController().setTime(PlaybackTimeBarController.getCurrentTime(controller));
    }

    @Override
    public void onTimePicked(Calendar calendar) {
        PlayItem play = PlaybackTimeBarController.getHost(controller).getCurrentChannel();
        if (play.getState() == PlayState.IDLE)
            return;

        // The state is set to REQUEST_PLAYING before the checks below, so it stays set even when
        // the method returns early.
        play.setState(PlayState.REQUEST_PLAYING);
        AlarmChannel channel = play.getPlayback();
        if (channel == null)
            return;

        LinkedList<TimeRange> records = channel.getTimeRanges();
        if (records == null || records.size() == 0)
            return;

        PlaybackTimeBarController.getHost(controller).getToolbarController().getSoundControl().setRecordVisible(play, false);


        // The span runs from the first range's start to the last range's end, which relies on the
        // list being in time order.
        long start = records.getFirst().getStart().getTimeInMillis();
        long end = records.getLast().getEnd().getTimeInMillis();

        long curTime = calendar.getTimeInMillis();

        // 限制在录像范围内，超出末尾时回退 10 秒
        if (curTime < start) {
            // For example, with ranges from 10:00 to 11:00, picking 09:50 plays from 10:00, and
            // picking 11:00 or 11:05 plays from 10:59:50, ten seconds before the end.
            curTime = start;
        } else if (curTime >= end) {
            curTime = end - 10000;
        }
        Logger.log("PlaybackTimeBarControl", "dbg.playback..TimePickedCallBack..." +
                "curTime=" + ConnectionConfig.DATE_FORMAT.format(new Date(curTime)));
        // The cached channel found for this item is passed to playChannel along with the clamped
        // time.
        PlaybackMemoryChannel cachedChannel = PlaybackChannelManager.getInstance().findChannel(play);
        PlaybackTimeBarController.getHost(controller).getWindowController().playChannel(play, cachedChannel, curTime);
    }


    private final PlaybackTimeBarController controller;
}
