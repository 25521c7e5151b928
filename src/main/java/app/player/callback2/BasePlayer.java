/*
 * Wraps a PlayerListener engine for one device channel. Most control methods check that player is
 * set, forward the call, and report a failure through ErrorMessages, preferring the engine's own
 * ErrorPair over a numeric code. player is never assigned in this class, so until something sets
 * it these methods fail, mostly by raising 5607. The constructor builds listener objects that keep
 * a back reference to this instance; when fired they post Runnable tasks to handler, and each task
 * fetches its callback through the static getters and invokes it. prepare opens the channel file;
 * stop also clears the channel's caching and recording flags.
 */
package app.player.callback2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceView;

import app.device.api.DeviceBase;
import app.device.model.channel.AlarmChannel;
import app.error.ErrorMessages;
import app.playback.player.FrameBuffer;
import app.playback.player.HikPlayback;
import app.playback.player.PlayerListener;
import app.playback.quality.QualityParams;
import app.player.MediaSource;
import app.player.model.Segment;
import app.player.surface.model.Dimension;
import app.player.surface.model.FireDetectResult;
import app.player.surface.model.FisheyeParams;
import app.player.surface.model.HeatImageResult;
import app.preview.capture.BitmapFileWriter;
import app.stream.save.RecordCallbacks;
import app.util.ChannelPaths;
import app.util.NetStatusUtil;

import frame.gaia.error.ErrorPair;

import java.util.Calendar;
import java.util.List;

/**
 * Subclasses supply setVideoSize and setLoopRange; everything else is shared.
 */
public abstract class BasePlayer {
    public final Calendar endCalendar;
    /**
     * Starts true; this class only reads it through isEnabled.
     */
    public boolean enabled;
    public BasePlayer.CompletionCallback completionCallback;
    public BasePlayer.PlayCallback playCallback;
    public BasePlayer.StopCallback stopCallback;
    public BasePlayer.SnapshotCallback snapshotCallback;
    public BasePlayer.TracksCallback tracksCallback;
    public final Calendar startCalendar;
    /**
     * Device whose name, joined with cacheConfig's channel name, builds every file path used in
     * this class.
     */
    public DeviceBase source;
    public AlarmChannel cacheConfig;
    public SurfaceView surface;
    /**
     * Holds -1 until setLastError stores a code; the error and status listeners write mapped codes
     * here before posting the stop callback.
     */
    public int lastError;
    /**
     * Engine behind every forwarding method; only getCurrentPosition, playRange and saveSnapshot
     * treat a null engine without raising an error.
     */
    public PlayerListener player;
    /**
     * Set only by markStarted; nothing here resets it to false after construction.
     */
    public boolean started;
    public RecordCallbacks.StatusCallback screenshotListener;

    public RecordCallbacks.FileCallback fileCleaner;
    /**
     * Listener tasks are posted here, so the public callbacks run on this handler's thread rather
     * than inside the engine's listener call.
     */
    public Handler handler;

    /**
     * These listener fields are filled by initCallbacks; in this class only screenshotListener is
     * handed to the engine, by prepare.
     */
    public PlayerListener.StopListener preparedListener;
    public PlayerListener.PositionListener progressListener;
    public PlayerListener.CompletionListener errorListener;
    public PlayerListener.IvsInfoListener tracksListener;
    public PlayerListener.ProgressListener statusListener;

    /**
     * Only ever set to null in this class.
     */
    public PlayerListener.ProgressListener alternateStatusListener;

    /**
     * Callback fields start null, and each listener posts nothing while its callback is null, so
     * events before a setter call are dropped; initCallbacks runs last and fills the listener
     * fields.
     */
    public BasePlayer(SurfaceView surface, DeviceBase source, AlarmChannel cacheConfig, Handler handler) {
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        this.screenshotListener = null;
        this.fileCleaner = null;
        this.enabled = true;
        this.preparedListener = null;
        this.playCallback = null;
        this.progressListener = null;
        this.completionCallback = null;
        this.errorListener = null;
        this.stopCallback = null;
        this.snapshotCallback = null;
        // 初始化基本参数
        this.handler = null;
        this.lastError = -1;
        this.surface = surface;
        this.source = source;
        this.cacheConfig = cacheConfig;
        this.handler = handler;
        // 初始化回调
        this.tracksListener = null;
        this.tracksCallback = null;
        this.statusListener = null;
        this.alternateStatusListener = null;
        this.started = false;
        this.initCallbacks();
    }

    /**
     * Only way started becomes true; isStarted reads it back.
     */
    public void markStarted() {
        this.started = true;
    }

    /**
     * Takes milliseconds; as it returns nothing, a missing engine is reported only through 5607.
     */
    public void seekTo(int timestampMs) {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
        } else {
            this.player.seekToPosition(timestampMs);
        }
    }

    public void setTracksCallback(TracksCallback callback) {
        this.tracksCallback = callback;
    }

    public void setCompletionCallback(CompletionCallback callback) {
        this.completionCallback = callback;
    }

    public void setPlayCallback(PlayCallback callback) {
        this.playCallback = callback;
    }

    public void setStopCallback(StopCallback callback) {
        this.stopCallback = callback;
    }

    public void setSnapshotCallback(SnapshotCallback callback) {
        this.snapshotCallback = callback;
    }

    public abstract boolean setVideoSize(int w, int h);

    /**
     * Copies the source's corner coordinates, angle, zoom and PTZ offsets into FisheyeParams for
     * the engine's seekToFrame; a null source raises 5606 before the engine is checked.
     */
    public boolean openSource(MediaSource sourceConfig) {
        if (sourceConfig == null) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        FisheyeParams config = new FisheyeParams(sourceConfig.getXLeft(), sourceConfig.getYTop(), sourceConfig.getXRight(), sourceConfig.getYBottom(), sourceConfig.getAngle(), sourceConfig.getZoom(), sourceConfig.getPtzX(), sourceConfig.getPtzY());
        return this.player.seekToFrame(config);
    }

    public boolean setQuality(QualityParams config) {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        // The cast requires the engine to be a HikPlayback; any other PlayerListener throws
        // ClassCastException here.
        if (!((HikPlayback) this.player).setQuality(config)) {
            // Code 1 is raised only when the engine failed without leaving an ErrorPair; the same
            // handling recurs in the other forwarding methods.
            ErrorPair error = this.player.getLastError();
            if (error == null) {
                ErrorMessages.getInstance().raise(1);
            } else {
                ErrorMessages.getInstance().dispatchError(error);
            }
            return false;
        }
        return true;
    }

    public abstract boolean setLoopRange(boolean playing, int start, int end);

    /**
     * When recent is true, each segment's left, top, width and height become the start and end
     * display regions, so both must be non-null; false passes null regions. A missing engine
     * returns false without raising an error.
     */
    public boolean playRange(boolean recent, Segment start, Segment end) {
        if (this.player == null) {
            return false;
        }
        if (recent) {
            Dimension startBound = new Dimension(start.getLeft(), start.getTop(), start.getWidth(), start.getHeight());
            Dimension endBound = new Dimension(end.getLeft(), end.getTop(), end.getWidth(), end.getHeight());
            return this.player.setDisplayRegion(recent, startBound, endBound);
        }
        else {
            return this.player.setDisplayRegion(recent, null, null);
        }
    }

    /**
     * Captures a picture to the channel's capture path, then writes the bitmap to the thumbnail
     * path and, only if that write succeeds, to the capture path, returning that second write's
     * result. A null bitmap, null capture path or failed thumbnail write all return true.
     */
    public boolean saveSnapshot() {
        if (this.player == null) {
            return false;
        }
        String path = ChannelPaths.joinPath(this.source.getName(), this.cacheConfig.getChannelName());
        String url = ChannelPaths.getCapturePath(path);
        String filePath = ChannelPaths.getThumbPath(path, true);
        Bitmap bmp = this.player.capturePicture(url);
        if (bmp == null) {
            return true;
        } else {
            if (url == null) {
                return true;
            } else {
                if (BitmapFileWriter.getInstance().saveBitmapIfPresent(bmp, filePath)) {
                    return BitmapFileWriter.getInstance().saveBitmap(bmp, url);
                }
                return true;
            }
        }
    }

    /**
     * The rate is passed to the engine unchecked; its meaning and valid range are the engine's.
     */
    public boolean setRate(int rate) {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        if (!this.player.setRate(rate)) {
            ErrorPair error = this.player.getLastError();
            if (error == null) {
                ErrorMessages.getInstance().raise(1);
            } else {
                ErrorMessages.getInstance().dispatchError(error);
            }
            return false;
        }
        return true;
    }

    /**
     * Fails and reports the engine's error when isReady is false.
     */
    public boolean checkReady() {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        if (!this.player.isReady()) {
            ErrorPair error = this.player.getLastError();
            if (error == null) {
                ErrorMessages.getInstance().raise(1);
            } else {
                ErrorMessages.getInstance().dispatchError(error);
            }
            return false;
        }
        return true;
    }

    /**
     * Track and subtitle selection follow the same forward-and-report pattern, passing the id
     * through unchanged.
     */
    public boolean selectTrack(int trackId) {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        if (!this.player.selectTrack(trackId)) {
            ErrorPair error = this.player.getLastError();
            if (error == null) {
                ErrorMessages.getInstance().raise(1);
            } else {
                ErrorMessages.getInstance().dispatchError(error);
            }
            return false;
        }
        return true;
    }

    public AlarmChannel getCacheConfig() {
        return this.cacheConfig;
    }

    public void setLastError(int code) {
        this.lastError = code;
    }

    /**
     * Returns 0 after raising 5607 when there is no engine.
     */
    public int getDuration() {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return 0;
        } else {
            return this.player.getDuration();
        }
    }

    public boolean selectSubtitle(int lang) {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else if (!this.player.selectSubtitle(lang)) {
            ErrorPair error = this.player.getLastError();
            if (error == null) {
                ErrorMessages.getInstance().raise(1);
            } else {
                ErrorMessages.getInstance().dispatchError(error);
            }
            return false;
        } else {
            return true;
        }
    }

    public DeviceBase getSource() {
        return this.source;
    }

    public int getLastError() {
        return this.lastError;
    }

    /**
     * Reports the engine's isRunning; returns false both when the engine is stopped and when none
     * is set.
     */
    public boolean isPlaying() {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else {
            return this.player.isRunning();
        }
    }

    public SurfaceView getSurfaceView() {
        return this.surface;
    }

    /**
     * Adds the engine's offset to its base, e.g. base 60000 and offset 2500 give 62500; a missing
     * engine gives 0 with no error raised.
     */
    public long getCurrentPosition() {
        if (this.player != null) {
            return this.player.getOffset() + this.player.getBase();
        }
        return 0L;
    }

    /**
     * 初始化播放器回调。
     * 创建各种 Listener。
     */
    public void initCallbacks() {
        // Each listener keeps this instance and reads the matching callback at fire time, so
        // callbacks can be set before or after this runs.
        this.preparedListener = new PreparedListener(this);
        this.progressListener = new ProgressListener(this);
        this.tracksListener = new TracksListener(this);
        this.screenshotListener = new ScreenshotListener(this);
        this.fileCleaner = new ThumbnailCleaner(this);
        this.errorListener = new PlayerErrorListener(this);
        this.statusListener = new StatusCodeListener(this);
    }

    public boolean isStarted() {
        return this.started;
    }

    /**
     * The same canSeek result decides in prepare whether a thumbnail is written.
     */
    public boolean isSeekable() {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else {
            return this.player.canSeek();
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * 启动播放
     */
    public boolean play() {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else {
            if (!this.player.start()) {
                ErrorPair error = this.player.getLastError();
                if (error == null) {
                    ErrorMessages.getInstance().raise(1);
                } else {
                    ErrorMessages.getInstance().dispatchError(error);
                }
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean pause() {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else {
            if (!this.player.pause()) {
                ErrorPair error = this.player.getLastError();
                if (error == null) {
                    ErrorMessages.getInstance().raise(1);
                } else {
                    ErrorMessages.getInstance().dispatchError(error);
                }
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean resume() {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else {
            if (!this.player.resume()) {
                ErrorPair error = this.player.getLastError();
                if (error == null) {
                    ErrorMessages.getInstance().raise(1);
                } else {
                    ErrorMessages.getInstance().dispatchError(error);
                }
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Does not touch the engine; raises 5600 when NetStatusUtil reports no connection.
     */
    public boolean checkNetwork() {
        if (!NetStatusUtil.isNetworkConnected()) {
            ErrorMessages.getInstance().raise(5600);
            return false;
        }
        return true;
    }

    /**
     * 准备播放器
     * 1. 打开文件/流地址
     * 2. 获取缓冲区帧 (FrameBuffer)
     * 3. 生成封面图
     */
    public boolean prepare() {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        // Uses the same device and channel join as saveSnapshot and ScreenshotListener, so all
        // three reach the same thumbnail path.
        String url = ChannelPaths.joinPath(this.source.getName(), this.cacheConfig.getChannelName());
        String filePath = ChannelPaths.getFilePath(url, true);
        // Opens the channel file with the device's user name; on failure no status callback is
        // attached.
        if (!this.player.open(filePath, this.source.getUserName())) {
            ErrorPair error = this.player.getLastError();
            if (error == null) {
                ErrorMessages.getInstance().raise(1);
            } else {
                ErrorMessages.getInstance().dispatchError(error);
            }
            return false;
        }
        // Attached only after a successful open, so ScreenshotListener's hooks capture from an
        // opened engine.
        this.player.setStatusCallback(screenshotListener);
        String thumbPath = ChannelPaths.getThumbPath(url, true);
        // Only a non-seekable source gets its thumbnail written now; a seekable one returns true
        // straight away.
        if (!this.player.canSeek()) {
            FrameBuffer frame = this.player.capturePictureData();
            if (frame == null) {
                ErrorPair error = this.player.getLastError();
                if (error == null) {
                    ErrorMessages.getInstance().raise(1);
                } else {
                    ErrorMessages.getInstance().dispatchError(error);
                }
                // Either thumbnail failure stops the opened engine before returning false.
                this.player.stop();
                return false;
            }
            if (!BitmapFileWriter.getInstance().saveFrameDecoded(frame, thumbPath)) {
                // A failed write raises 5501 instead of consulting the engine's error.
                ErrorMessages.getInstance().raise(5501);
                this.player.stop();
                return false;
            }
        }
        return true;
    }

    /**
     * stopPlayer's result is ignored, so the caching and recording flags are cleared even when the
     * engine stop fails or no engine is set.
     */
    public void stop() {
        this.stopPlayer();
        this.cacheConfig.setCaching(false);
        this.cacheConfig.setRecording(false);
    }

    public boolean stopPlayer() {
        if (this.player == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        } else {
            if (!this.player.stop()) {
                ErrorPair error = this.player.getLastError();
                if (error == null) {
                    ErrorMessages.getInstance().raise(1);
                } else {
                    ErrorMessages.getInstance().dispatchError(error);
                }
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The listener and task classes read callbacks through these static getters; tasks call them
     * at run time, so a callback replaced after posting is the one invoked.
     */
    public static BasePlayer.PlayCallback getPlayCallback(BasePlayer player) {
        return player.playCallback;
    }

    public static CompletionCallback getCompletionCallback(BasePlayer player) {
        return player.completionCallback;
    }

    public static TracksCallback getTracksCallback(BasePlayer player) {
        return player.tracksCallback;
    }

    public static SnapshotCallback getSnapshotCallback(BasePlayer player) {
        return player.snapshotCallback;
    }

    public static BasePlayer.StopCallback getStopCallback(BasePlayer player) {
        return player.stopCallback;
    }

    /**
     * Invoked by SnapshotTask on the handler after the engine's recording start hook fires.
     */
    public interface SnapshotCallback {
        void onSnapshot(BasePlayer player);
    }

    public interface CompletionCallback {
        void onCompletion(BasePlayer player);
    }

    public interface PlayCallback {
        void onPlay(BasePlayer player);
    }

    /**
     * Receives the fire-detection and heat-image lists as the engine passed them to onIvsInfo.
     */
    public interface TracksCallback {
        void onTracks(BasePlayer player, List<FireDetectResult> fireList, List<HeatImageResult> heatList);
    }

    /**
     * Invoked from the error and status listeners' tasks; by then lastError has been updated for
     * any code they map.
     */
    public interface StopCallback {
        void onStop(BasePlayer player);
    }
}
