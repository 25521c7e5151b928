/*
 * Declares the operations shared by the players in this package: start and stop, pause and resume,
 * seeking, audio, recording, capture and status queries. It also nests the callback interfaces
 * through which players report completion, progress codes, positions, sizes, stops and IVS fire
 * and heat results. Default methods give implementers fallbacks. Most return false or 0, while
 * getDuration and getOffset forward to getFileTime and getPlayedTime.
 */
package app.playback.player;

import android.graphics.Bitmap;

import java.util.List;

import app.player.surface.model.Dimension;
import app.player.surface.model.FireDetectResult;
import app.player.surface.model.FisheyeParams;
import app.player.surface.model.HeatImageResult;
import app.stream.save.RecordCallbacks;
import frame.gaia.error.ErrorPair;

public interface PlayerListener {
    public static interface CompletionListener {
        void onCompletion();
    }

    public static interface IvsInfoListener {
        void onIvsInfo(List<FireDetectResult> fireList, List<HeatImageResult> heatList);
    }

    public static interface PlaybackStateListener {
        void onPause();

        void onPlay();

        void onStart();
    }

    public static interface PositionListener {
        void onPosition(long position);
    }

    public static interface ProgressListener {
        /**
         * onProgress receives status codes; EncryptStopTask passes 5902.
         */
        void onProgress(int code);
    }

    public static interface SizeListener {
        void onSize(int width, int height);
    }

    public static interface StopListener {
        void onStop();
    }

    /**
     * Told when a cloud live stream starts, stops or is interrupted.
     */
    public static interface StateListener {
        void onStart();

        void onStop();

        void onInterrupt();
    }

    Bitmap capturePicture(String path);

    FrameBuffer capturePictureData();

    boolean closeAudio();

    boolean fastPlay(int speed);

    int getFrameRate();

    /**
     * FilePlayer returns -1 on failure and BasePlaybackPlayer always returns 0; getDuration passes
     * either through.
     */
    long getFileTime();

    ErrorPair getLastError();

    int getPlayedTime();

    long getStreamFlow();

    boolean isAudioEnabled();

    boolean isHardDecoding();

    boolean openAudio();

    boolean pause();

    boolean stopRecording();

    void setStatusCallback(RecordCallbacks.StatusCallback statusCallback);

    boolean resume();

    boolean seekToFrame(FisheyeParams fisheyeParams);

    boolean seekToPosition(int position);

    /**
     * FilePlayer maps the time to a frame number; BasePlaybackPlayer always returns false.
     */
    boolean seekToTime(long millis);

    void setCompletionListener(CompletionListener completionListener);

    boolean setDisplayRegion(boolean enabled, int left, int top);

    boolean setDisplayRegion(boolean enabled, Dimension first, Dimension second);

    void setIvsInfoListener(IvsInfoListener ivsInfoListener);

    void setPositionListener(PositionListener positionListener);

    void setProgressListener(ProgressListener progressListener);

    boolean setRenderSize(int width, int height);

    void setStopListener(StopListener stopListener);

    /**
     * FilePlayer.startInternal calls this with 1 right after obtaining its port.
     */
    void setupPrivateData(int type);

    boolean slowPlay(int speed);

    boolean start();

    boolean startRecording(String directory, String filename);

    boolean stop();

    long takeStreamFlow();

    default boolean setRate(int rate) { return false; }

    default boolean isReady() { return false; }

    default boolean selectTrack(int trackId) { return false; }

    /**
     * Narrowing to int keeps only the low 32 bits, so a file time above Integer.MAX_VALUE comes
     * back changed, possibly negative.
     */
    default int getDuration() { return (int) getFileTime(); }

    default boolean selectSubtitle(int lang) { return false; }

    default boolean isRunning() { return false; }

    /**
     * Widens getPlayedTime, so FilePlayer's -1 failure value passes through unchanged.
     */
    default long getOffset() { return getPlayedTime(); }

    default long getBase() { return 0; }

    default boolean canSeek() { return false; }

    default boolean open(String path, String user) { return false; }
}
