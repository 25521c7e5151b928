/*
 * Base player that drives the PlayM4 native `Player` through one numbered play port per instance
 * and draws into the `SurfaceHolder` of a `SurfaceTarget`. `start` registers this object as the
 * surface callback and waits up to about two seconds for a valid surface. `openStream` then takes
 * a port, with all instances together capped at 16, sets callbacks, key, open mode, decode mode
 * and display, and starts play. `releasePlayer` undoes those steps in reverse order. Seek, record,
 * speed, region and capture calls check `playPort` and `playState` first and report failure
 * through `lastError` rather than throwing; `startLock`, `portLock` and `flowLock` guard start,
 * port setup and byte counting.
 */
package app.playback.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.openapi.EZPlayer;
import com.videogo.util.LocalInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import app.log.AppLog;
import app.log.PlayerConfig;
import app.logging.Logger;
import app.player.error.PlayerErrorCodes;
import app.player.errors.PlayComponentErrors;
import app.player.fisheye.FisheyePlayerControl;
import app.player.surface.SurfaceTarget;
import app.player.surface.TimeRangeSurface;
import app.player.surface.TimedPlaybackSurface;
import app.player.surface.model.Dimension;
import app.player.surface.model.FireDetectResult;
import app.player.surface.model.FisheyeParams;
import app.player.surface.model.HeatImageResult;
import app.player.surface.model.StatusInfo;
import app.stream.save.RecordCallbacks;
import app.stream.save.RecordComponent;
import app.stream.save.StreamSaver;
import frame.gaia.error.ErrorPair;

/**
 * Subclasses supply the stream; `openStream` checks for `RealPlayer` and `HikPlayback` by
 * `instanceof` to decide whether to register the encryption-type callback.
 */
public abstract class BasePlayer implements PlayerListener, SurfaceHolder.Callback {

    /**
     * Shared by every instance: raised once per acquired port and lowered on release or failed
     * open. `openStream` waits while it is 16 or more.
     */
    public static int openPortCount = 0;

    public int volume = 0;
    public int frameCount = 0, dropCount = 0;
    public int seekCount = 0;
    public List<FireDetectResult> frameList;
    public List<HeatImageResult> audioList;
    /**
     * `isStopped` treats START and STOP alike, so seek, capture, record and speed calls need PLAY
     * or PAUSE.
     */
    public PlayState playState = PlayState.STOP;
    public StreamType streamType = StreamType.CAS;
    public final Object startLock = new Object();
    public SurfaceTarget source = null;
    /**
     * -1 means no stream; `start` refuses to run while it holds any other value.
     */
    public int streamId = -1;
    /**
     * -1 means no native port is held; `surfaceCreated`, `surfaceDestroyed` and `releasePlayer`
     * return or skip while it is -1, and `openStream` refuses to run unless it is -1.
     */
    public int playPort = -1;
    /**
     * Together with `streamHeader`, this holds the header that `openStream` accepted, and
     * `startRecording` passes it on; both keep their initial -1 and null until an open succeeds.
     */
    public int streamLength = -1;
    public byte[] streamHeader = null;
    public PlayerCallBack.PlayerDisplayCB displayCallback = null;
    public final RecordComponent stats = new RecordComponent();
    public FisheyePlayerControl decoder = new FisheyePlayerControl();
    public PlayerListener.StopListener stopListener = null;
    public PlayerCallBack.PlayerPlayEndCB playEndCallback = null;
    public PlayerListener.CompletionListener stateListener = null;
    public PlayerListener.ProgressListener dataListener = null;
    /**
     * Count of one; `waitReady` and `waitReadyLong` block on it with a timeout, then return
     * `ready` whether or not the latch was released.
     */
    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public boolean opened = false;
    /**
     * Passed as the mode argument to the fisheye decoder by `seekToPosition` and `seekToFrame`.
     */
    public int streamMode = 0;
    public final Object portLock = new Object();
    /**
     * Byte total since the last `takeStreamFlow`; read and written only under `flowLock`.
     */
    public long bytesReceived = 0;
    public boolean ready = false;
    public final Object flowLock = new Object();
    /**
     * Starts with code -1, which `tryStart` reads as "no error recorded yet".
     */
    public ErrorPair lastError = new ErrorPair("UnknownError", -1);
    public int errorCode = -1;
    /**
     * `openStream` reads this once a port is playing, to choose between `playSound` and
     * `stopSound`.
     */
    public volatile boolean audioEnabled = false;
    public boolean audioOn = false;
    public boolean stopping = false;
    public PlayerListener.IvsInfoListener renderListener = null;
    public PlayerCallBack.PlayerIVSDrawFunCB ivsCallback;
    public PlayerCallBack.PlayerEncryptTypeCB encryptCallback;
    /**
     * When set, `getStreamFlow` delegates to it and `isHardDecoding` copies its play port into
     * `playPort`.
     */
    public EZPlayer ezPlayer = null;
    public LocalInfo localInfo = null;
    public PlayerListener.SizeListener sizeListener = null;
    public StreamSaver recorder = new StreamSaver();

    /**
     * The callbacks are built here, before any port exists, so that `openStream` can register them
     * with the native player.
     */
    public BasePlayer(SurfaceTarget source) {
        this.source = source;

        initCallbacks();
    }

    @Override
    public boolean start() {
        // Serializes concurrent `start` calls on this instance.
        synchronized (startLock) {
            // Registered before the checks below, so the callback stays registered even when
            // `start` returns false; only `stop` removes it.
            source.getSurfaceHolder().addCallback(this);

            if (-1 != streamId) {
                lastError = PlayComponentErrors.getInstance().raise(1);
                return false;
            }

            playState = PlayState.START;

            // `waitForSurface` polls at most 20 times, 100 ms apart. On timeout the state falls
            // back to STOP so that `isStopped` stays true.
            if (!waitForSurface()) {
                playState = PlayState.STOP;
                lastError = PlayComponentErrors.getInstance().raise(2);
                return false;
            }

            return true;
        }
    }

    /**
     * Runs only when no stream has been opened and the source is enabled. The source is disabled
     * first, so a second call with the same source takes the failure branch.
     */
    public boolean tryStart(SurfaceTarget source) {
        if (!opened && source.isEnabled()) {
            source.setEnabled(false);
            return start();
        }

        Logger.logInfo("BasePC", "no display callback");
        playState = PlayState.STOP;
        // Code 3 is raised only when no earlier error is recorded, so a more specific error from
        // `start` is kept.
        if (lastError.getErrorCode() == -1) {
            lastError = PlayComponentErrors.getInstance().raise(3);
        }
        return false;
    }

    @Override
    public boolean stop() {
        // Only unregisters the surface callback; the native port is untouched and is freed by
        // `releasePlayer`.
        source.getSurfaceHolder().removeCallback(this);

        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Nothing is bound until `openStream` holds a port; once it does, a newly created surface
        // is attached to that port.
        if (-1 == playPort) {
            return;
        }

        if (!holder.getSurface().isValid()) {
            return;
        }

        if (!Player.getInstance().setVideoWindow(playPort, 0, holder)) {
            AppLog.logWarn("BasePC", "BasePCplayer set video window failed!");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (-1 == playPort) {
            return;
        }

        if (!holder.getSurface().isValid()) {
            return;
        }

        // A null window detaches the port from the surface that is going away; the failure is only
        // logged.
        if (!Player.getInstance().setVideoWindow(playPort, 0, null)) {
            AppLog.logWarn("BasePC", "BasePCplayer release video window failed!");
        }
    }

    /**
     * This flag is what `waitReady`, `waitReadyLong` and `isReady` return.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * 捕获图片，返回Bitmap
     */
    @Override
    public Bitmap capturePicture(String file) {
        // Refuses in START as well as STOP. The capture path depends on the decoder type; see
        // `decodeBitmap`.
        if (isStopped()) {
            lastError = PlayComponentErrors.getInstance().raise(1);
            return null;
        }
        return decodeBitmap(playPort);
    }

    /**
     * 捕获图片，返回结构
     */
    @Override
    public FrameBuffer capturePictureData() {
        // Same state rule as `capturePicture`, but returns the raw encoded bytes in a
        // `FrameBuffer` instead of a decoded `Bitmap`.
        if (isStopped()) {
            lastError = PlayComponentErrors.getInstance().raise(1);
            return null;
        }
        return decodePicture(playPort);
    }

    @Override
    public boolean seekToPosition(int pos) {
        ErrorPair error = null;
        // Needs a port and the PLAY or PAUSE state. `pos` is forwarded to the decoder's
        // `setDisplayEffect` together with `streamMode`.
        if (-1 == playPort || PlayState.STOP == playState || PlayState.START == playState) {
            error = PlayComponentErrors.getInstance().raise(1);
        } else {
            if (decoder.setDisplayEffect(playPort, streamMode, pos)) {
                return true;
            }

            // On failure the decoder's own error replaces `lastError`.
            error = decoder.getLastError2();
        }

        lastError = error;
        return false;
    }

    @Override
    public boolean seekToFrame(FisheyeParams params) {
        ErrorPair error = null;
        // Same guard as `seekToPosition`; `params` go to `setDisplayParam` instead.
        if (-1 == playPort || PlayState.STOP == playState || PlayState.START == playState) {
            error = PlayComponentErrors.getInstance().raise(1);
        } else {
            if (decoder.setDisplayParam(playPort, streamMode, params)) {
                return true;
            }

            error = decoder.getLastError2();
        }

        lastError = error;
        return false;
    }

    @Override
    public boolean startRecording(String filePath, String fileName) {
        ErrorPair error;

        // Depends on a successful `openStream`, which supplies the saved header and its length;
        // `volume` is passed through as well.
        if (-1 == playPort || isStopped()) {
            error = PlayComponentErrors.getInstance().raise(1);
        } else {
            if (stats.startRecord(playPort, filePath, streamHeader, streamLength, fileName, volume)) {
                return true;
            }

            error = stats.getError();
        }

        lastError = error;
        return false;
    }

    @Override
    public boolean stopRecording() {
        ErrorPair error;

        // Unlike `startRecording`, this runs in the START state too: only STOP or a missing port
        // is refused.
        if (-1 != playPort && PlayState.STOP != playState) {
            if (stats.stopRecord(playPort)) {
                return true;
            }

            error = stats.getError();
        } else {
            error = PlayComponentErrors.getInstance().raise(1);
        }

        lastError = error;
        return false;
    }

    /**
     * Moves `dDrect` inside `sRect` and keeps its size; if it is wider or taller than `sRect`, it
     * becomes `sRect`. Example: s=(0,0,1920,1080) and d=(1700,100,2100,400) give width 400 and
     * height 300. The right edge 2100 is past 1920, so right becomes 1920 and left becomes 1520,
     * giving (1520,100,1920,400).
     */
    public final void clipRect(Player.MPRect sRect, Player.MPRect dDrect) {
        int sWidth = sRect.right - sRect.left;
        int sHeight = sRect.bottom - sRect.top;

        int dWidth = dDrect.right - dDrect.left;
        int dHeight = dDrect.bottom - dDrect.top;

        if ((dWidth > sWidth) || (dHeight > sHeight)) {
            dDrect.left = sRect.left;
            dDrect.right = sRect.right;
            dDrect.top = sRect.top;
            dDrect.bottom = sRect.bottom;
            return;
        }

        // Shifting right and down first, then left and up, cannot push the box back out, because
        // its size was already checked to fit.
        if (dDrect.left < sRect.left) {
            dDrect.left = sRect.left;
        }
        dDrect.right = dDrect.left + dWidth;

        if (dDrect.top < sRect.top) {
            dDrect.top = sRect.top;
        }
        dDrect.bottom = dDrect.top + dHeight;

        if (dDrect.right > sRect.right) {
            dDrect.right = sRect.right;
            dDrect.left = dDrect.right - dWidth;
        }

        if (dDrect.bottom > sRect.bottom) {
            dDrect.bottom = sRect.bottom;
            dDrect.top = dDrect.bottom - dHeight;
        }
    }

    @Override
    public boolean setDisplayRegion(boolean enable, Dimension src, Dimension dest) {
        ErrorPair error;

        if (isStopped()) {
            error = PlayComponentErrors.getInstance().raise(1);
        } else {
            // Disabling passes a null rectangle, which resets the region for this port.
            if (!enable) {
                return Player.getInstance().setDisplayRegion(playPort, 0, null, source.getSurfaceHolder(), 1);
            }

            if ((null == dest) || (null == src)) {
                error = PlayComponentErrors.getInstance().raise(2);
            } else {
                Player.MPInteger nWidth = new Player.MPInteger();
                Player.MPInteger nHeight = new Player.MPInteger();
                if (Player.getInstance().getPictureSize(playPort, nWidth, nHeight)) {
                    // the horizontal scale is applied to both axes
                    float fXScale = (float) (1.0 * (src.getWidth()) / (dest.getWidth()));
                    float fXPos = (float) (nWidth.value * Math.abs((dest.getX()) - (src.getX())) * 1.0 / (dest.getWidth()));
                    float fYPos = (float) (nHeight.value * Math.abs((dest.getY()) - (src.getY())) * 1.0 / (dest.getHeight()));

                    Player.MPRect sSrect = new Player.MPRect();
                    sSrect.left = 0;
                    sSrect.top = 0;
                    sSrect.right = nWidth.value;
                    sSrect.bottom = nHeight.value;

                    Player.MPRect dDRect = new Player.MPRect();
                    dDRect.left = (int) fXPos;
                    dDRect.top = (int) fYPos;
                    dDRect.right = (int) (fXPos + nWidth.value * fXScale);
                    dDRect.bottom = (int) (fYPos + nHeight.value * fXScale);

                    clipRect(sSrect, dDRect);

                    if (Player.getInstance().setDisplayRegion(playPort, 0, dDRect, source.getSurfaceHolder(), 1)) {
                        return true;
                    }
                }

                // Reached when `getPictureSize` or `setDisplayRegion` fails; both cases read the
                // native last error for this port.
                error = PlayerErrorCodes.getInstance().raise(Player.getInstance().getLastError(playPort));
            }
        }

        lastError = error;
        return false;
    }

    @Override
    public boolean openAudio() {
        // Only the state is checked: the method returns true without touching sound or
        // `audioEnabled`.
        if (isStopped()) {
            AppLog.logInfo("BasePC", "openAudio fail");
            lastError = PlayComponentErrors.getInstance().raise(1);
            return false;
        }

        return true;
    }

    @Override
    public boolean closeAudio() {
        if (isStopped()) {
            AppLog.logInfo("BasePC", "closeAudio fail");
            lastError = PlayComponentErrors.getInstance().raise(1);
            return false;
        }

        return true;
    }

    @Override
    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    @Override
    public boolean slowPlay(int type) {
        ErrorPair error = null;
        if (isStopped()) {
            error = PlayComponentErrors.getInstance().raise(1);
        } else {
            // Speed and decode frame type are set in turn; a failure of either maps the native
            // error code through `PlayerErrorCodes`.
            if (!Player.getInstance().slow(playPort)) {
                int code = Player.getInstance().getLastError(playPort);
                error = PlayerErrorCodes.getInstance().raise(code);
            } else {
                if (!Player.getInstance().setDecodeFrameType(playPort, type)) {
                    int code = Player.getInstance().getLastError(playPort);
                    error = PlayerErrorCodes.getInstance().raise(code);
                } else {
                    return true;
                }
            }
        }
        lastError = error;
        return false;
    }

    @Override
    public boolean fastPlay(int type) {
        ErrorPair error = null;
        if (isStopped()) {
            error = PlayComponentErrors.getInstance().raise(1);
        } else {
            // Mirrors `slowPlay`, but calls `fast`.
            if (!Player.getInstance().fast(playPort)) {
                int code = Player.getInstance().getLastError(playPort);
                error = PlayerErrorCodes.getInstance().raise(code);
            } else {
                if (!Player.getInstance().setDecodeFrameType(playPort, type)) {
                    int code = Player.getInstance().getLastError(playPort);
                    error = PlayerErrorCodes.getInstance().raise(code);
                } else {
                    return true;
                }
            }
        }
        lastError = error;
        return false;
    }

    // stops at the first render setting that fails
    @Override
    public void setupPrivateData(int size) {
        // `openStream` calls this with size 1 right after taking a port; failures are not reported
        // to the caller.
        if (!Player.getInstance().renderPrivateData(playPort, 32, size)) {
            return;
        }

        if (!Player.getInstance().renderPrivateData(playPort, 16, size)) {
            return;
        }

        if (!Player.getInstance().renderPrivateData(playPort, 1, 0)) {
            return;
        }

        if (!Player.getInstance().renderPrivateData(playPort, 2, 0)) {
            return;
        }

        if (!Player.getInstance().renderPrivateDataEx(playPort, 32, 1, size)) {
            return;
        }

        if (!Player.getInstance().renderPrivateDataEx(playPort, 32, 2, size)) {
            return;
        }

        Player.getInstance().renderPrivateDataEx(playPort, 32, 4, size);
    }

    @Override
    public long getStreamFlow() {
        // Returns 0 when there is no `ezPlayer`; otherwise it reports that player's own counter,
        // not `bytesReceived`.
        synchronized (flowLock) {
            if (null == ezPlayer) {
                return 0;
            }

            return ezPlayer.getStreamFlow();
        }
    }

    @Override
    public long takeStreamFlow() {
        // Reading and resetting under one lock means bytes added at the same moment count in this
        // period or the next, and are never lost. Example: three chunks of 1000 give 3000, and an
        // immediate second call gives 0.
        synchronized (flowLock) {
            long flow = bytesReceived;
            bytesReceived = 0;
            return flow;
        }
    }

    public final void addReceivedBytes(int bytes) {
        synchronized (flowLock) {
            bytesReceived += bytes;
        }
    }

    public void onStreamData(int dataType, byte[] data, int dataLength) {
        // Only the length is counted; the payload and type are ignored here.
        addReceivedBytes(dataLength);
    }

    @Override
    public ErrorPair getLastError() {
        return lastError;
    }

    public SurfaceTarget getPlaySource(){
        return source;
    }

    @Override
    public boolean isHardDecoding() {
        // Side effect: with an `ezPlayer`, `playPort` is overwritten with its port before the
        // check.
        if (ezPlayer != null) {
            playPort = ezPlayer.getPlayPort();
        }
        if (-1 == playPort) {
            lastError = PlayComponentErrors.getInstance().raise(1);
            return false;
        }

        AppLog.logWarn("BasePC", "当前窗口硬解状态：" + Player.getInstance().getDecoderType(playPort));

        // Any decoder type other than the SOFT code counts as hard decoding.
        return Player.getInstance().getDecoderType(playPort) != PlayerConfig.DecodeMode.SOFT.getCode();
    }

    public final void initCallbacks() {
        // Each callback keeps a reference to this player.
        playEndCallback = new PlayEndCallback(this);
        displayCallback = new DisplayCallback(this);
        ivsCallback = new IvsDrawCallback(this);
        encryptCallback = new EncryptLogCallback(this);
    }

    @Override
    public void setProgressListener(PlayerListener.ProgressListener listener) {
        this.dataListener = listener;
    }

    @Override
    public void setStopListener(PlayerListener.StopListener listener) {
        this.stopListener = listener;
    }

    @Override
    public void setIvsInfoListener(PlayerListener.IvsInfoListener onIvsListener) {
        this.renderListener = onIvsListener;
    }

    @Override
    public void setCompletionListener(PlayerListener.CompletionListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void setStatusCallback(RecordCallbacks.StatusCallback callback) {
        stats.setStatusCallback(callback);
    }

    public void setResolution(String resolution) {
        // Expects "width:height", e.g. "1280:720" calls `onSize(1280,720)`. Input with no colon,
        // non-numeric parts or a null string throws inside the try, and the exception is printed.
        // Without a listener the values are parsed and dropped.
        try {
            String[] resolutions = resolution.split(":");

            int width = Integer.parseInt(resolutions[0]);
            int height = Integer.parseInt(resolutions[1]);

            if (null != sizeListener) {
                sizeListener.onSize(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean waitReady() {
        try {
            // The timeout result is ignored. After three seconds, or on interrupt, the current
            // `ready` value is returned.
            readyLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return ready;
    }

    public boolean waitReadyLong() {
        try {
            // Same as `waitReady`, but waits up to 30 seconds.
            readyLatch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return ready;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isRunning() {
        return !isStopped();
    }

    public boolean isStopped() {
        // START counts as stopped: `start` sets it before any port is open.
        return PlayState.STOP == playState || PlayState.START == playState;
    }

    public final boolean isRtspSource() {
        // Only these two surface types count as RTSP. `openStream` then sets the stream open mode
        // and a file-end callback for them.
        if ((source instanceof TimeRangeSurface) || (source instanceof TimedPlaybackSurface)) {
            return true;
        }

        return false;
    }

    public boolean openStream(byte[] header, int size) {
        // Serializes open and release on this instance.
        synchronized (portLock) {
            // Cleared first, so every early return leaves `opened` false.
            opened = false;
            // A held port must be freed by `releasePlayer` before reopening.
            if (-1 != playPort) {
                AppLog.logInfo("BasePC", "open player failed : mPlayPort = " + playPort);
                return false;
            }

            // While 16 or more ports are open across instances, sleep one second per pass and
            // probe `getPort`. A free port is returned at once and the loop ends. With `timeCount`
            // at 30, the decrement reaches -1 on the 31st pass, so the wait ends after about 31
            // seconds and the code tries anyway.
            int timeCount = 30;
            while (openPortCount >= 16) {
                SystemClock.sleep(1000);

                if (--timeCount < 0) {
                    break;
                }

                int port = Player.getInstance().getPort();
                if (-1 != port) {
                    Player.getInstance().freePort(port);
                    break;
                }
            }

            // A failure here returns before the count is raised, so nothing needs undoing.
            playPort = Player.getInstance().getPort();
            if (-1 == playPort) {
                AppLog.logWarn("BasePC", "get play port failed");
                return false;
            }
            ++openPortCount;
            AppLog.logWarn("BasePC", "BasePC mAllPortCount: " + openPortCount);

            setupPrivateData(1);

            // Registered only when `PlayerConfig.enabled`; a failure is logged and opening
            // continues.
            if (PlayerConfig.enabled) {
                if (!Player.getInstance().setIVSDrawFunCallback(playPort, ivsCallback)) {
                    AppLog.logWarn("BasePC", "设置私有数据回调失败 错误码：" + Player.getInstance().getLastError(playPort));
                } else {
                    AppLog.logWarn("BasePC", "设置私有数据回调成功");
                }
            }

            StatusInfo info = source.getInfo();
            // Applied only when the flag is set and the text is non-empty. The key is the text's
            // default-charset bytes, and its length is given in bits: 16 ASCII characters give
            // 128. Inside this branch `isFlag()` was just true, so `nEncrypt` is 1.
            if (info.isFlag() && info.getText() != null && !info.getText().equals("")) {
                byte[] secretKey = info.getText().getBytes();
                int secretKeyLen = secretKey.length * 8;
                int nEncrypt = info.isFlag() ? 1 : 0;
                if (!Player.getInstance().setSecretKey(playPort, nEncrypt, secretKey, secretKeyLen)) {
                    AppLog.logInfo("BasePC", "setSecretKey failed, errorCode = " + Player.getInstance().getLastError(playPort));
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    --openPortCount;
                    return false;
                }
            }

            if (isRtspSource()) {
                // Must be set before `openStream` below. A failure frees the port and lowers the
                // shared count.
                if (!Player.getInstance().setStreamOpenMode(playPort, 1)) {
                    AppLog.logInfo("BasePC", "setStreamOpenMode failed, errorCode = " + Player.getInstance().getLastError(playPort));
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    --openPortCount;
                    return false;
                }
            }

            // 播放实时/回放时，判断码流是否加密
            if (this instanceof RealPlayer || this instanceof HikPlayback) {
                if (!Player.getInstance().setEncryptTypeCallBack(playPort, 0, encryptCallback)) {
                    AppLog.logWarn("BasePC", "设置判断码流是否加密回调失败 错误码：" + Player.getInstance().getLastError(playPort));
                } else {
                    AppLog.logWarn("BasePC", "设置判断码流是否加密回调成功");
                }
            }


            // The result of `setDisplayBuf` is not checked. `openStream` gets a 4194304-byte
            // buffer, and its failure frees the port.
            Player.getInstance().setDisplayBuf(playPort, 1);
            if (!Player.getInstance().openStream(playPort, header, size, 4194304)) {
                AppLog.logInfo("BasePC", "setDisplayBuf failed, errorCode = " + Player.getInstance().getLastError(playPort));
                Player.getInstance().freePort(playPort);
                playPort = -1;
                --openPortCount;
                return false;
            }

            // From here on the stream is open, so each failure also closes it before freeing the
            // port. After `play`, cleanup must stop it too.
            if (!Player.getInstance().setDisplayCB(playPort, displayCallback)) {
                AppLog.logInfo("BasePC", "setDisplayCB failed, errorCode = " + Player.getInstance().getLastError(playPort));
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                --openPortCount;
                return false;
            }

            // 是否硬解
            int type = (source.isEnabled() ? PlayerConfig.DecodeMode.HARD : PlayerConfig.DecodeMode.SOFT).getCode();
            Player.getInstance().setHardDecode(playPort, type);
            Player.getInstance().skipErrorData(playPort, 0);

            // Playback renders into the source's surface holder.
            if (!Player.getInstance().play(playPort, getPlaySource().getSurfaceHolder())) {
                AppLog.logInfo("BasePC", "play failed, errorCode = " + Player.getInstance().getLastError(playPort));
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;
                --openPortCount;

                return false;
            }

            if (isRtspSource()) {
                // RTSP sources get the end-of-file callback; a failure undoes `play` as well.
                if (!Player.getInstance().setFileEndCB(playPort, playEndCallback)) {
                    AppLog.logInfo("BasePC", "setFileEndCB failed, errorCode = " + Player.getInstance().getLastError(playPort));
                    Player.getInstance().stop(playPort);
                    Player.getInstance().closeStream(playPort);
                    Player.getInstance().freePort(playPort);
                    playPort = -1;
                    --openPortCount;

                    return false;
                }
            }

            // A copy, so later changes to the caller's array do not affect recording. Only the
            // first `size` bytes are kept. A null header, or one shorter than `size`, throws here
            // after the port is already playing.
            streamHeader = new byte[size];
            System.arraycopy(header, 0, streamHeader, 0, size);

            streamLength = size;
            opened = true;

            if (audioEnabled) {
                // Sound follows `audioEnabled` only in PLAY or PAUSE. In START or STOP neither
                // call is made, and `stopSound` takes no port.
                if (playPort != -1 && (playState == PlayState.PLAY || playState == PlayState.PAUSE)) {
                    Player.getInstance().playSound(playPort);
                }
            } else {
                if (playPort != -1 && (playState == PlayState.PLAY || playState == PlayState.PAUSE)) {
                    Player.getInstance().stopSound();
                }
            }

            AppLog.logWarn("BasePC", "BasePC 播放库开启成功播放成功" + "PlayPort:" + playPort);
            return true;
        }
    }

    public void releasePlayer() {
        // Same lock as `openStream`, so release cannot interleave with an open on this instance.
        synchronized (portLock) {

            if (-1 != playPort) {
                // Callbacks are detached first, so native code no longer calls into this player
                // while the port is torn down.
                if (PlayerConfig.enabled) {
                    Player.getInstance().setIVSDrawFunCallback(playPort, null);
                }

                Player.getInstance().setEncryptTypeCallBack(playPort, 0, null);

                // Switched to soft decoding only while the source is enabled and its surface still
                // valid.
                if (source.isEnabled() && source.getSurfaceHolder().getSurface().isValid()) {
                    Player.getInstance().setHardDecode(playPort, PlayerConfig.DecodeMode.SOFT.getCode());
                }
                // Reverse of `openStream`: stop, close, free, then mark the port empty. A second
                // call skips this block.
                Player.getInstance().stop(playPort);
                Player.getInstance().closeStream(playPort);
                Player.getInstance().freePort(playPort);
                playPort = -1;

                // Guarded so the shared count never goes below zero.
                if (openPortCount > 0) {
                    --openPortCount;
                }

                AppLog.logWarn("BasePC", "BasePC mAllPortCount close: " + openPortCount);
            }

            if (AppLog.isDebug()) {
                // The raw stream recorder is stopped only in debug builds, and a stop failure is
                // kept in `lastError`.
                if (!recorder.stop(null)) {
                    lastError = recorder.getLastError4();
                }

                AppLog.logWarn("BasePC", "### ======== 已停止录制原始码流录像... ");
            }
        }
    }

    /**
     * Assignment expressions return the value just stored, so each setter returns its argument.
     */
    public static int setVolume(BasePlayer player, int volume) {
        return player.volume = volume;
    }

    public static List setFrameList(BasePlayer player, List list) {
        return player.frameList = list;
    }

    public static List getFrameList(BasePlayer player) {
        return player.frameList;
    }

    public static List setAudioList(BasePlayer player, List list) {
        return player.audioList = list;
    }

    public static List getAudioList(BasePlayer player) {
        return player.audioList;
    }

    public static int getVolume(BasePlayer player) {
        return player.volume;
    }

    public static PlayerListener.IvsInfoListener getRenderListener(BasePlayer player) {
        return player.renderListener;
    }

    public boolean waitForSurface() {
        // At most 20 checks 100 ms apart, about two seconds. An interrupt is printed and polling
        // continues.
        for (int idx = 0; idx < 20; ++idx) {
            if (source.getSurfaceHolder().getSurface().isValid()) {
                return true;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    protected enum StreamType {

        CAS,
        RTSP;

        private StreamType() {
        }
    }

    protected enum PlayState {

        START,
        PLAY,
        PAUSE,
        STOP;

        PlayState() {
        }
    }

    /**
     * With decoder type 2 (read from `this.playPort`) a BMP is fetched in two calls: the first,
     * with a null buffer, reports the needed size, and the second fills a buffer of that size.
     * Other types use JPEG. `decodeByteArray` returns null when the bytes cannot be decoded.
     */
    public final Bitmap decodeBitmap(int playPort) {
        Bitmap bitmap;
        if (Player.getInstance().getDecoderType(this.playPort) == 2) {
            Player.MPInteger supportSize = new Player.MPInteger();
            if (!Player.getInstance().getBMP(playPort, (byte[]) null, 0, supportSize)) {
                int errorCode = Player.getInstance().getLastError(playPort);
                lastError = PlayerErrorCodes.getInstance().raise(errorCode);
                return null;
            }

            byte[] picBuf = new byte[supportSize.value];
            Player.MPInteger wrtSize = new Player.MPInteger();
            if (!Player.getInstance().getBMP(playPort, picBuf, supportSize.value, wrtSize)) {
                int errorCodex = Player.getInstance().getLastError(playPort);
                lastError = PlayerErrorCodes.getInstance().raise(errorCodex);
                return null;
            }

            bitmap = BitmapFactory.decodeByteArray(picBuf, 0, picBuf.length);
        } else {
            Player.MPInteger nWidth = new Player.MPInteger();
            Player.MPInteger nHeight = new Player.MPInteger();
            Player.getInstance().getPictureSize(playPort, nWidth, nHeight);
            // The reported height is raised for these two sizes before the buffer is sized:
            // 704x288 becomes 704x576, so `nSize` is 704*576*3/2 = 608256 bytes.
            if ((704 == nWidth.value) && (288 == nHeight.value)) {
                nHeight.value = 576;
            } else if ((704 == nWidth.value) && (240 == nHeight.value)) {
                nHeight.value = 480;
            }

            // The buffer holds width*height*3/2 bytes, and the whole buffer is handed to
            // `decodeByteArray`.
            int nSize = nWidth.value * nHeight.value * 3 / 2;
            byte[] pJPEG = new byte[nSize];
            Player.MPInteger pJPEGSize = new Player.MPInteger();
            if (!Player.getInstance().getJPEG(playPort, pJPEG, nSize, pJPEGSize)) {
                int errorCode = Player.getInstance().getLastError(playPort);
                lastError = PlayerErrorCodes.getInstance().raise(errorCode);
                return null;
            }

            bitmap = BitmapFactory.decodeByteArray(pJPEG, 0, pJPEG.length);
        }

        return bitmap;
    }

    /**
     * Same two capture paths as `decodeBitmap`, but returns the raw bytes. `dataType` holds the
     * byte count the native call reports, and width and height are filled only on the JPEG path;
     * on error the result is null.
     */
    public final FrameBuffer decodePicture(int playPort) {
        FrameBuffer frame = null;
        if (Player.getInstance().getDecoderType(this.playPort) == 2) {
            Player.MPInteger supportSize = new Player.MPInteger();
            if (!Player.getInstance().getBMP(playPort, (byte[]) null, 0, supportSize)) {
                int errorCode = Player.getInstance().getLastError(playPort);
                lastError = PlayerErrorCodes.getInstance().raise(errorCode);
                return frame;
            }

            byte[] picBuf = new byte[supportSize.value];
            Player.MPInteger wrtSize = new Player.MPInteger();
            if (!Player.getInstance().getBMP(playPort, picBuf, supportSize.value, wrtSize)) {
                int errorCodex = Player.getInstance().getLastError(playPort);
                lastError = PlayerErrorCodes.getInstance().raise(errorCodex);
                return frame;
            }

            frame = new FrameBuffer();
            frame.data = picBuf;
            frame.dataType = wrtSize.value;
        } else {
            Player.MPInteger nWidth = new Player.MPInteger();
            Player.MPInteger nHeight = new Player.MPInteger();
            Player.getInstance().getPictureSize(playPort, nWidth, nHeight);
            if ((704 == nWidth.value) && (288 == nHeight.value)) {
                nHeight.value = 576;
            } else if ((704 == nWidth.value) && (240 == nHeight.value)) {
                nHeight.value = 480;
            }

            int nSize = nWidth.value * nHeight.value * 3 / 2;
            byte[] pJPEG = new byte[nSize];
            Player.MPInteger pJPEGSize = new Player.MPInteger();
            if (!Player.getInstance().getJPEG(playPort, pJPEG, nSize, pJPEGSize)) {
                int errorCode = Player.getInstance().getLastError(playPort);
                lastError = PlayerErrorCodes.getInstance().raise(errorCode);
                return frame;
            }

            frame = new FrameBuffer();
            frame.data = pJPEG;
            frame.dataType = pJPEGSize.value;
            frame.width = nWidth.value;
            frame.height = nHeight.value;
        }

        return frame;
    }
}
