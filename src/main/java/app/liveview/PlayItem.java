/*
 * Represents one play window and the state attached to it. The constructor registers a
 * WindowSelectListener on the container's window layout, which forwards selection to whatever
 * SelectionListener is set later. bindControls hooks the refresh and add-channel images to a
 * PlaybackWindowActions. setToolbarVisible and setPreviewVisible record a touch and schedule one
 * hide check five seconds later, guarded by hideScheduled. That check keeps rescheduling itself
 * until five seconds pass with no touch.
 */
package app.liveview;

import android.os.Handler;

import app.device.api.DeviceBase;
import app.device.model.channel.AlarmChannel;
import app.playback.util.DeviceNameFormatter;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.PlayItemContainer;
import com.NORLEFEN.NVMS7000.ui.component.WindowLinearLayout;

import java.util.Calendar;

/**
 * 播放单元
 *
 */
public class PlayItem {

    /**
     * Created at construction; getCurrentTimeMillis reads its time, which stays the creation time
     * unless another class changes the calendar.
     */
    public final Calendar calendar = Calendar.getInstance();
    public PlayItemContainer container;
    public DeviceBase liveStream;
    public AlarmChannel playback;
    public SelectionListener selectionListener;
    public WindowLinearLayout.OnViewSelectedListener windowListener;
    public PlaybackWindowActions controlListener;
    /**
     * Starts IDLE; inside this class it is accessed only through the synchronized getState and
     * setState.
     */
    public PlayState state = PlayState.IDLE;
    public PlaySpeed speed = PlaySpeed.ONE;
    public BufferMode bufferMode = BufferMode.CLEAR;
    public boolean selected = false;
    public int speedValue = -1;
    public boolean toolbarVisible = false;
    /**
     * Wall-clock millis of the latest touch(); both hide runnables measure the five-second idle
     * time from it.
     */
    public long lastTouchTime = 0;
    /**
     * True while a hide check is queued, so repeated show calls queue at most one check.
     */
    public boolean hideScheduled = false;
    public boolean enabled = true;
    public boolean paused = false;

    public PlayItem(PlayItemContainer c) {
        container = c;
        windowListener = new WindowSelectListener(this);
        container.getWindowLayout().setOnViewSelectedListener(windowListener);
    }

    public static SelectionListener getSelectionListener(PlayItem item) {
        return item.selectionListener;
    }

    public static PlaybackWindowActions getControlListener(PlayItem item) {
        return item.controlListener;
    }

    public long getLastTouchTime() {
        return lastTouchTime;
    }

    public void setPlayback(AlarmChannel channel) {
        playback = channel;
    }

    public void setLiveStream(DeviceBase device) {
        liveStream = device;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setBufferMode(BufferMode mode) {
        bufferMode = mode;
    }

    public void setPlaySpeed(PlaySpeed speedArg) {
        speed = speedArg;
    }

    public synchronized void setState(PlayState stateArg) {
        state = stateArg;
    }

    /**
     * A null argument is ignored and leaves any earlier actions and click listeners in place. The
     * installed click listeners read controlListener only when clicked, so they follow later
     * calls.
     */
    public void bindControls(PlaybackWindowActions actions) {
        if (actions == null) {
            return;
        }
        controlListener = actions;
        getContainer().getRefreshImageView().setOnClickListener(new RefreshClickListener(this));
        getContainer().getAddChannelImageView().setOnClickListener(new AddChannelClickListener(this));
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public AlarmChannel getPlayback() {
        return playback;
    }

    public void setHideScheduled(boolean value) {
        hideScheduled = value;
    }

    public DeviceBase getLiveStream() {
        return liveStream;
    }

    /**
     * A new PreviewHideRunnable is posted, through a Handler on the calling thread's looper, only
     * if no check is pending. Passing false just clears toolbarVisible and schedules nothing; a
     * pending check then sees it and only resets the flag.
     */
    public void setToolbarVisible(boolean visible) {
        toolbarVisible = visible;
        if (visible) {
            touch();
            if (isHideScheduled()) {
                return;
            }
            setHideScheduled(true);
            new Handler().postDelayed(new PreviewHideRunnable(), 5 * 1000);
        }
    }

    public BufferMode getBufferMode() {
        return bufferMode;
    }

    /**
     * Uses the same scheduling as setToolbarVisible, but the delayed check is
     * PlaybackHideRunnable. Both methods share toolbarVisible and hideScheduled, so a check
     * pending from one blocks scheduling by the other.
     */
    public void setPreviewVisible(boolean visible) {
        toolbarVisible = visible;
        if (visible) {
            touch();
            if (isHideScheduled()) {
                return;
            }
            setHideScheduled(true);
            new Handler().postDelayed(new PlaybackHideRunnable(), 5 * 1000);
        }
    }

    public PlaySpeed getPlaySpeed() {
        return speed;
    }

    public PlayItemContainer getContainer() {
        return container;
    }

    public long getCurrentTimeMillis() {
        return calendar.getTimeInMillis();
    }

    public synchronized PlayState getState() {
        return state;
    }

    public boolean isToolbarVisible() {
        return toolbarVisible;
    }

    public boolean isHideScheduled() {
        return hideScheduled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void touch() {
        lastTouchTime = System.currentTimeMillis();
    }

    public interface SelectionListener {
        void onSelectionChanged(PlayItem item, boolean selected);
    }

    /** A source whose count PollManager books to the data statistics every few seconds. */
    public interface Listener {
        long getTime();
    }

    /**
     * value runs from -2 for 1/16X to 6 for 16X, with ONE at 2; each step up doubles the speed.
     */
    public enum PlaySpeed {
        SIXTEENTH(-2, "1/16X"),
        OKTA(-1, "1/8X"),
        QUARTER(0, "1/4X"),
        HALF(1, "1/2X"),
        ONE(2, "1X"),
        DOUBLE(3, "2X"),
        FOURFOLD(4, "4X"),
        EIGHTFOLD(5, "8X"),
        SIXTEENFOLD(6, "16X");

        public int value;
        public String label;

        private PlaySpeed(int v, String lbl) {
            value = v;
            label = lbl;
        }
    }

    public enum BufferMode {
        CLEAR, BALANCED, FLUENT, CUSTOM
    }

    public enum PlayState {
        REQUEST_PLAYING, PLAYING, REQUEST_STOPING, PLAY_FAIL, IDLE, PAUSE
    }

    public class PreviewHideRunnable implements Runnable {
        PreviewHideRunnable() {
        }

        /**
         * If the toolbar is still shown and at least 5000 ms have passed since the last touch, the
         * preview is hidden through DeviceNameFormatter. If the toolbar was touched more recently,
         * another check is posted on the main handler 5 s later and hideScheduled stays true.
         * Example: a touch 3 s before this run means a second check 5 s later.
         */
        public void run() {
            if (isToolbarVisible()) {
                if (System.currentTimeMillis() - getLastTouchTime() >= 5 * 1000) {
                    DeviceNameFormatter.hidePreview(PlayItem.this, getLiveStream(), getPlayback());
                } else {
                    CustomApplication.getInstance().getMainHandler().postDelayed(new PreviewHideRunnable(), 5 * 1000);
                    return;
                }
            }
            setHideScheduled(false);
        }
    }

    public class PlaybackHideRunnable implements Runnable {
        /**
         * Same idle test as PreviewHideRunnable, but it hides the playback controls through
         * DeviceNameFormatter.hidePlayback.
         */
        public void run() {
            if (isToolbarVisible()) {
                if (System.currentTimeMillis() - getLastTouchTime() >= 5 * 1000) {
                    DeviceNameFormatter.hidePlayback(PlayItem.this, getLiveStream(), getPlayback());
                } else {
                    CustomApplication.getInstance().getMainHandler().postDelayed(new PlaybackHideRunnable(), 5 * 1000);
                    return;
                }
            }
            setHideScheduled(false);
        }
    }
}
