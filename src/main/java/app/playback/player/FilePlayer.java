/*
 * Plays a media file through a PlayM4 port onto a content surface. start and stop both hold
 * startLock. startInternal obtains a port, registers callbacks, opens the surface's URL and starts
 * decoding; if a later step fails, it undoes each completed step and restores port -1. Once
 * playing, pause, resume, seekToTime and the time and frame queries require an open port and a
 * state other than STOP or START. They report problems by storing an ErrorPair in lastError while
 * returning false or -1.
 */
package app.playback.player;

import app.log.PlayerConfig;
import app.player.error.PlayerErrorCodes;
import app.player.errors.PlayComponentErrors;
import app.player.surface.ContentSurface;
import app.player.surface.SurfaceTarget;
import app.stream.save.RecordCallbacks;
import frame.gaia.error.ErrorPair;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public class FilePlayer extends BasePlayer {
    /**
     * Created in the constructor and registered by startInternal; a failed registration aborts the
     * start.
     */
    public PlayerCallBack.PlayerFileRefCB fileRefCallback = null;

    public FilePlayer(SurfaceTarget source) {
        super(source);
        this.stopping = true;
        // Must run before start, because startInternal hands this callback to setFileRefCB.
        createFileRefCallback();
    }

    @Override
    public ContentSurface getPlaySource() {
        // The cast requires the constructor to have been given a ContentSurface; any other
        // SurfaceTarget throws ClassCastException here.
        return (ContentSurface) super.getPlaySource();
    }

    /**
     * Listener and status setters are no-ops for file playback, and the objects passed in are
     * discarded.
     */
    @Override
    public void setProgressListener(PlayerListener.ProgressListener listener) {
    }

    @Override
    public void setPositionListener(PlayerListener.PositionListener listener) {
    }

    @Override
    public void setCompletionListener(PlayerListener.CompletionListener listener) {
    }

    @Override
    public void setStatusCallback(RecordCallbacks.StatusCallback callback) {
    }

    @Override
    public boolean setRenderSize(int width, int height) {
        return false;
    }

    @Override
    public boolean seekToTime(long millis) {
        ErrorPair errorPairSuccess;
        if (-1 == this.playPort || BasePlayer.PlayState.STOP == this.playState
                || BasePlayer.PlayState.START == this.playState) {
            errorPairSuccess = PlayComponentErrors.getInstance().createErrorPair(1);
        } else {
            // A duration of 0 or less, including the -1 failure value, refuses the seek. For -1,
            // getFileTime has already set lastError.
            long fileTime = getFileTime();
            if (fileTime <= 0) {
                return false;
            }
            int totalFrames = getTotalFrames();
            double target = (double) millis;
            double duration = (double) fileTime;
            double frames = (double) totalFrames;
            // The target frame is proportional: for a 60000 ms file of 1500 frames, millis 30000
            // gives 30000 / 60000 × 1500 = 750. The cast truncates toward zero.
            int frame = (int) (target / duration * frames);
            if (frame == totalFrames) {
                // the last frame may not be seekable; step back up to 30 frames
                for (int attempt = 0; attempt < 30; attempt++) {
                    // In that example, millis 60000 lands on frame 1500, so frames 1500 down to
                    // 1471 are tried. Reaching 0 stops early, and using up all attempts returns
                    // false without setting lastError.
                    if (frame <= 0) {
                        return false;
                    }
                    if (Player.getInstance().setCurrentFrameNum(this.playPort, frame)) {
                        return true;
                    }
                    frame--;
                }
                return false;
            } else if (Player.getInstance().setCurrentFrameNum(this.playPort, frame)) {
                return true;
            } else {
                errorPairSuccess = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
            }
        }
        this.lastError = errorPairSuccess;
        return false;
    }

    @Override
    public boolean startRecording(String directory, String filename) {
        return false;
    }

    @Override
    public boolean setDisplayRegion(boolean enabled, int left, int top) {
        return false;
    }

    @Override
    public boolean openAudio() {
        // A playSound failure is only recorded in lastError; audioEnabled is set and true is
        // returned either way.
        if (!Player.getInstance().playSound(this.playPort)) {
            this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
        }
        this.audioEnabled = true;
        return true;
    }

    @Override
    public boolean resume() {
        ErrorPair errorPairSuccess;
        // Resume is valid only from PAUSE. pause(port, 0) lifts the pause here, while pause(port,
        // 1) in pause() sets it.
        if (-1 == this.playPort || BasePlayer.PlayState.PAUSE != this.playState) {
            errorPairSuccess = PlayComponentErrors.getInstance().createErrorPair(1);
        } else if (Player.getInstance().pause(this.playPort, 0)) {
            this.playState = BasePlayer.PlayState.PLAY;
            return true;
        } else {
            errorPairSuccess = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
        }
        this.lastError = errorPairSuccess;
        return false;
    }

    /** Read from the port on each call, since nothing plays yet when startInternal first reads it. */
    @Override
    public int getFrameRate() {
        // Without a port, the last cached frameCount is returned unchanged.
        if (-1 != this.playPort) {
            this.frameCount = Player.getInstance().getCurrentFrameRate(this.playPort);
        }
        return this.frameCount;
    }

    @Override
    public boolean stopRecording() {
        return false;
    }

    @Override
    public int getPlayedTime() {
        // Same guard as getFileTime and getTotalFrames: no port, STOP or START records error 1 and
        // returns -1. A -1 from the player records the player's own error but is still returned.
        if (-1 == this.playPort || BasePlayer.PlayState.STOP == this.playState
                || BasePlayer.PlayState.START == this.playState) {
            this.lastError = PlayComponentErrors.getInstance().createErrorPair(1);
            return -1;
        }
        int playedTime = Player.getInstance().getPlayedTime(this.playPort);
        if (-1 == playedTime) {
            this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
        }
        return playedTime;
    }

    @Override
    public boolean closeAudio() {
        // stopSound takes no port argument, while the error lookup still uses this player's port.
        if (!Player.getInstance().stopSound()) {
            this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
        }
        this.audioEnabled = false;
        return true;
    }

    @Override
    public long getFileTime() {
        if (-1 == this.playPort || BasePlayer.PlayState.STOP == this.playState
                || BasePlayer.PlayState.START == this.playState) {
            this.lastError = PlayComponentErrors.getInstance().createErrorPair(1);
            return -1;
        }
        long fileTime = Player.getInstance().getFileTime(this.playPort);
        if (-1 == fileTime) {
            this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
        }
        return fileTime;
    }

    @Override
    public boolean pause() {
        ErrorPair errorPairSuccess;
        // Only a playing port can be paused; from PAUSE, START or STOP this records error 1.
        if (-1 == this.playPort || BasePlayer.PlayState.PLAY != this.playState) {
            errorPairSuccess = PlayComponentErrors.getInstance().createErrorPair(1);
        } else if (Player.getInstance().pause(this.playPort, 1)) {
            this.playState = BasePlayer.PlayState.PAUSE;
            return true;
        } else {
            errorPairSuccess = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
        }
        this.lastError = errorPairSuccess;
        return false;
    }

    @Override
    public boolean start() {
        boolean started;
        // Holding startLock keeps start, the retry inside startInternal and stop from
        // interleaving. The retry takes the lock again on the same thread, which Java monitors
        // allow because they are reentrant.
        synchronized (this.startLock) {
            started = startInternal();
        }
        return started;
    }

    @Override
    public boolean stop() {
        synchronized (this.startLock) {
            // The state goes to STOP before releasePlayer runs, and the port is released only if
            // one was obtained (playPort >= 0).
            this.playState = BasePlayer.PlayState.STOP;
            if (this.playPort >= 0) {
                releasePlayer();
            }
            super.stop();
        }
        return true;
    }

    public final int getTotalFrames() {
        if (-1 == this.playPort || BasePlayer.PlayState.STOP == this.playState
                || BasePlayer.PlayState.START == this.playState) {
            this.lastError = PlayComponentErrors.getInstance().createErrorPair(1);
            return -1;
        }
        int fileTotalFrames = Player.getInstance().getFileTotalFrames(this.playPort);
        if (-1 == fileTotalFrames) {
            this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
        }
        return fileTotalFrames;
    }

    public void createFileRefCallback() {
        this.fileRefCallback = new FileRefCallback(this);
    }

    public final boolean startInternal() {
        ContentSurface source = getPlaySource();
        // Failing to get a surface records error 2 and leaves playState and playPort untouched.
        if (!waitForSurface()) {
            this.lastError = PlayComponentErrors.getInstance().createErrorPair(2);
            return false;
        } else if (-1 != this.playPort) {
            this.lastError = PlayComponentErrors.getInstance().createErrorPair(1);
            return false;
        } else {
            // START makes the query and seek guards reject calls while setup runs.
            this.playState = BasePlayer.PlayState.START;
            source.getSurfaceHolder().addCallback(this);
            this.playPort = Player.getInstance().getPort();
            setupPrivateData(1);
            if (PlayerConfig.enabled) {
                Player.getInstance().setIVSDrawFunCallback(this.playPort, this.ivsCallback);
            }
            this.frameCount = Player.getInstance().getCurrentFrameRate(this.playPort);
            // If no port was available, the player stops with the library's last error.
            // openPortCount is untouched here, since it is incremented only after this check.
            if (-1 == this.playPort) {
                this.playState = BasePlayer.PlayState.STOP;
                this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
                return false;
            }
            // Each failure path below frees the port, resets playPort to -1 and decrements this
            // count, keeping it equal to the ports obtained and not yet freed.
            openPortCount++;
            if (!Player.getInstance().setFileRefCB(this.playPort, this.fileRefCallback)) {
                this.playState = BasePlayer.PlayState.STOP;
                this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
                Player.getInstance().freePort(this.playPort);
                this.playPort = -1;
                openPortCount--;
                return false;
            } else if (!Player.getInstance().openFile(this.playPort, source.getUrl())) {
                this.playState = BasePlayer.PlayState.STOP;
                this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
                Player.getInstance().freePort(this.playPort);
                this.playPort = -1;
                openPortCount--;
                return false;
            } else {
                // The decode mode is forced to SOFT, and its return value is not checked, so a
                // failure here does not abort the start.
                Player.getInstance().setHardDecode(this.playPort, PlayerConfig.DecodeMode.SOFT.getCode());
                if (!Player.getInstance().setDisplayCB(this.playPort, this.displayCallback)) {
                    this.playState = BasePlayer.PlayState.STOP;
                    this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
                    // From here on, undoing the start also needs closeFile before freePort.
                    Player.getInstance().closeFile(this.playPort);
                    Player.getInstance().freePort(this.playPort);
                    this.playPort = -1;
                    openPortCount--;
                    return false;
                } else if (!Player.getInstance().syncToAudio(this.playPort, 0)) {
                    this.playState = BasePlayer.PlayState.STOP;
                    this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
                    Player.getInstance().closeFile(this.playPort);
                    Player.getInstance().freePort(this.playPort);
                    this.playPort = -1;
                    openPortCount--;
                    return false;
                } else if (!Player.getInstance().play(this.playPort, source.getSurfaceHolder())) {
                    this.playState = BasePlayer.PlayState.STOP;
                    this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
                    Player.getInstance().closeFile(this.playPort);
                    Player.getInstance().freePort(this.playPort);
                    this.playPort = -1;
                    openPortCount--;
                    return false;
                } else if (!source.isReady() && !openAudio()) {
                    this.playState = BasePlayer.PlayState.STOP;
                    this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
                    // After play has succeeded, Player.stop comes before closeFile and freePort,
                    // reversing the setup order.
                    Player.getInstance().stop(this.playPort);
                    Player.getInstance().closeFile(this.playPort);
                    Player.getInstance().freePort(this.playPort);
                    this.playPort = -1;
                    openPortCount--;
                    return false;
                } else if (!Player.getInstance().setFileEndCB(this.playPort, this.playEndCallback)) {
                    this.playState = BasePlayer.PlayState.STOP;
                    this.lastError = PlayerErrorCodes.getInstance().createErrorPair(Player.getInstance().getLastError(this.playPort));
                    Player.getInstance().stop(this.playPort);
                    Player.getInstance().closeFile(this.playPort);
                    Player.getInstance().freePort(this.playPort);
                    this.playPort = -1;
                    openPortCount--;
                    return false;
                } else if (!waitReady()) {
                    Player.getInstance().stop(this.playPort);
                    Player.getInstance().closeFile(this.playPort);
                    Player.getInstance().freePort(this.playPort);
                    this.playPort = -1;
                    openPortCount--;
                    // retry once with the flag cleared before giving up
                    if (source.isEnabled()) {
                        // Clearing the flag makes the nested start() take the error-4 path if
                        // waitReady fails again, so at most one retry happens.
                        source.setEnabled(false);
                        return start();
                    }
                    this.lastError = PlayComponentErrors.getInstance().createErrorPair(4);
                    this.playState = BasePlayer.PlayState.STOP;
                    return false;
                } else {
                    this.playState = BasePlayer.PlayState.PLAY;
                    return true;
                }
            }
        }
    }
}
