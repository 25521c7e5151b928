/*
 * Plays one local video file on a SurfaceHolder through a PlayerListener engine built by
 * RenderFactory, and keeps a coarse playing or paused state. play parses the file name into
 * fileTag and fileIndex, creates the engine and routes its stop and IVS events. EndCallbackAdapter
 * sends stop events to endCallback, and DataCallbackAdapter sends IVS results to dataCallback.
 * Most engine calls are synchronized on the player and return false or 0 when no engine exists, as
 * before play and after stop. capturePicture reuses fileTag and fileIndex to name saved frames.
 */
package app.player.core;

import android.view.SurfaceHolder;

import app.ability.AbilityManager;
import app.device.model.MediaItem;
import app.data.media.MediaRepository;
import app.playback.player.FrameBuffer;
import app.playback.player.PlayerListener;
import app.player.render.RenderFactory;
import app.player.surface.ContentSurface;
import app.player.surface.SurfaceTarget;
import app.preview.capture.BitmapFileWriter;
import app.util.ChannelPaths;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 视频文件播放器
 */
public class VideoPlayer {

    /**
     * Volatile because getState reads it without locking; play and resume set 1, pause sets 2 and
     * stop sets 0.
     */
    public volatile int state = 0; // 播放器还是暂停器  0 是初始状态,1 是播放状态，2 是暂停状态
    /**
     * Null before play and after stop; the synchronized methods check it first and fall back to
     * false or 0.
     */
    public volatile PlayerListener engine;

    public EndCallback endCallback;


    /**
     * Set only by parseFileName; together with fileIndex it forms the capture file name.
     */
    public String fileTag;
    /**
     * Keeps its earlier value when parseFileName returns early or the index text is not an
     * integer.
     */
    public int fileIndex = 0;
    /**
     * Read on each IVS event by DataCallbackAdapter through getDataCallback.
     */
    public PlayerListener.IvsInfoListener dataCallback = null;


    /** 播放器结束的回调接口 */
    public interface EndCallback {
        public void onEnd();
    }


    /**
     * Reached from EndCallbackAdapter when the engine stops; does nothing if no end callback is
     * set.
     */
    public final void notifyEnd() {
        if (endCallback != null) {
            endCallback.onEnd();
        }
    }

    /**
     * Static accessor through which DataCallbackAdapter reads the field at event time.
     */
    public static PlayerListener.IvsInfoListener getDataCallback(VideoPlayer player) {
        return player.dataCallback;
    }

    /**
     * 设置播放结束的回调接口
     *
     * @param endCallback 播放结束的回调接口
     */
    public void setEndCallback(EndCallback endCallback) {
        this.endCallback = endCallback;
    }

    /**
     * 设置数据回调
     */
    public void setDataCallback(PlayerListener.IvsInfoListener dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * 解析文件名称
     * @param name 文件名称
     */
    public final void  parseFileName(String name) {
        // Example: "/v/cam_3_x.mp4" gives "cam_3_x.mp4", which is cut at its last underscore to
        // "cam_3" and then split into fileTag "cam" and fileIndex 3. Every early return leaves
        // both fields unchanged.
        int bound=name.lastIndexOf(File.separator);
        if(-1==bound)
        {
            return;
        }
        String str=name.substring(bound + 1);
        int itemB=str.lastIndexOf("_");
        // Stops parsing when there is no underscore, or when the only one found is the first
        // character.
        if( itemB <1)
        {
            return;
        }
        str=str.substring(0,itemB);
        int itemLast = str.lastIndexOf("_");
        // Needs a second underscore with at least one character after it, so "cam_" ends parsing.
        if(itemLast < 0 || itemLast == str.length()-1 ) {
            return;
        }
        fileTag = str.substring(0,itemLast);
        String strIndex = str.substring(itemLast+1);
        try {
            fileIndex = Integer.parseInt(strIndex);
        } catch (NumberFormatException e) {
        }
    }

    public synchronized boolean capturePicture() {
        if (engine == null) {
            return false;
        }

        // Naming depends on the fileTag and fileIndex that play parsed from the current file.
        String fileName = ChannelPaths.buildFileName(this.fileTag, this.fileIndex);
        String fullPath = ChannelPaths.getPicturePath(fileName);
        String dicodePath =ChannelPaths.getDecodedPicturePath(fileName, true);
        FrameBuffer bitmap = engine.capturePictureData();
        // A null frame or a null path fails without writing anything. The decoded copy's save
        // result is not checked, so only the main save decides the outcome.
        if (bitmap != null && fullPath != null) {
            if (!BitmapFileWriter.getInstance().saveFrame(bitmap, fullPath)) {
                return false;
            }
            BitmapFileWriter.getInstance().saveFrameDecoded(bitmap,dicodePath);

            File file = new File(fullPath);
            // The item is registered only if the file exists after saving, but true is returned
            // either way; %tF writes the current date as year-month-day.
            if (file.exists()) {
                MediaItem item = new MediaItem(MediaItem.MediaType.PICTURE, fileName + ".jpg", fullPath, dicodePath, String.format(Locale.getDefault(), "%tF", Calendar.getInstance()), file.lastModified());
                MediaRepository.getInstance().addItem(item);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 按总时长的比例定位播放位置
     * @param rate 相对总时长的比例
     * @return 是否定位成功
     */
    public boolean seekByRatio(double rate) {
        synchronized (this) { // 代码块内部需要同步
            if (null == engine) {
                return false;
            }
            long totalTime = engine.getFileTime();
            // A non-positive length cannot be scaled, so no seek is made. For example, a length of
            // 120000 with rate 0.5 seeks to 60000.
            if (totalTime <= 0) {
                return false;
            }
            return engine.seekToTime((long) (totalTime * rate));
        }
    }


    public synchronized boolean isFinished() {
        if (null == engine) {
            return false;
        }
        return engine.openAudio();
    }


    /**
     * 播放文件
     *
     * @return 是否成功开始播放
     */
    public synchronized boolean play(String fileName, SurfaceHolder holder) {
        if (null == holder) {
            return false;
        }
        // Parsed before the engine is created so that later captures are named after this file.
        parseFileName(fileName);
        SurfaceTarget surface = new ContentSurface(holder, fileName);
        surface.setEnabled(AbilityManager.getInstance().isEnabled());

        // engine is assigned before start, so if start fails it stays set and state keeps its
        // previous value.
        engine = RenderFactory.create(surface);
        if (!engine.start()) {
            return false;
        }

        // 关联此播放器的停止资源
        PlayerListener.StopListener stopListener = new EndCallbackAdapter(this);
        // Engine stop events reach endCallback through EndCallbackAdapter.notifyEnd.
        engine.setStopListener(stopListener);
        engine.setIvsInfoListener(dataCallback);
        // The adapter reads dataCallback when each event arrives instead of capturing it here.
        engine.setIvsInfoListener(new DataCallbackAdapter(this));

        // 进入播放状态
        state = 1;
        return true;
    }


    /**
     * 是否已就绪
     */
    public synchronized boolean isReady() {
        if (null == engine) {
            return false;
        }

        return engine.closeAudio();
    }

    /**
     * Unlike the other engine accessors this one is not synchronized or null-checked, so it needs
     * an engine created by play.
     */
    public int getFrameRate() {
        return engine.getFrameRate();
    }


    public synchronized long getTotalTime() {
        if (null == engine) {
            return 0;
        }
        return engine.getFileTime();
    }

    public synchronized boolean hasAudio() {
        if (null == engine) {
            return false;
        }
        return engine.isAudioEnabled();
    }

    /**
     * Not synchronized; it relies on state being volatile.
     */
    public int getState() {
        return state;
    }

    public synchronized int getPlayPosition() {
        if (null == engine) {
            return 0;
        }

        return engine.getPlayedTime();
    }


    public synchronized boolean pause() {
        if (null == engine) {
            return false;
        }

        if (!engine.pause()) {
            return false;
        }

        // state changes only after the engine confirms the pause, so a failed pause leaves it at
        // its previous value.
        state = 2;
        return true;
    }


    public synchronized boolean resume() {
        if (null == engine) {
            return false;
        }

        // A failed resume leaves state at 2.
        if (!engine.resume()) {
            return false;
        }

        // 恢复播放之后播放器状态为 playing
        state = 1;
        return true;
    }


    public synchronized void stop() {
        if (null == engine) {
            return;
        }
        engine.stop();

        // Clearing the engine makes later calls return their no-engine defaults until play creates
        // a new one.
        engine = null;

        // 停止时清空所有状态
        state = 0;
    }
}
