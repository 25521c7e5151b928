package app.player.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.CloudChannel;
import app.playback.quality.QualityParams;
import app.player.MediaSource;
import app.player.callback.SurfaceController;
import app.player.callback2.BasePlayer;
import app.player.callback2.LivePlayer;
import app.player.callback2.PreviewPlayer;
import app.player.callback2.RecordPlayer;
import app.player.callback2.TimeRangePlayer;
import app.player.model.Segment;
import app.util.ChannelPaths;

import frame.gaia.error.ErrorRegistry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one player per surface: starts live and recorded video on it, stops, pauses and resumes
 * it, and carries sound, recording, zoom and fisheye state. Starting and stopping run on one
 * worker thread in request order; listeners hear the results on the main thread.
 */
public class DisplayManager {
    public static DisplayManager instance;
    public final HashMap<SurfaceView, BasePlayer> players = new HashMap<>();
    public final HashSet<SurfaceView> recording = new HashSet<>();
    public final HashSet<SurfaceView> soundOn = new HashSet<>();
    public final HashSet<SurfaceView> zoomed = new HashSet<>();
    public final HashSet<SurfaceView> fisheye = new HashSet<>();
    public final ArrayList<BasePlayer.SnapshotCallback> snapshotCallbacks = new ArrayList<>();
    public final ArrayList<BasePlayer.CompletionCallback> completionCallbacks = new ArrayList<>();
    public final ArrayList<SurfaceController.DataListener> dataListeners = new ArrayList<>();
    public SurfaceController.StateListener stateListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized DisplayManager getInstance() {
        if (instance == null) {
            instance = new DisplayManager();
        }
        return instance;
    }

    /** Live windows and recorded windows share the one manager. */
    public static DisplayManager getPreviewManager() {
        return getInstance();
    }

    public static DisplayManager getPlaybackManager() {
        return getInstance();
    }

    /** Answers isActive for surfaces in digital zoom. */
    public static DisplayManager getPrimary() {
        return getInstance();
    }

    /** Answers isActive for surfaces in digital zoom or fisheye expansion. */
    public static DisplayManager getSecondary() {
        return getInstance();
    }

    public boolean isActive(SurfaceView surface) {
        return zoomed.contains(surface) || fisheye.contains(surface);
    }

    public void setPlayCallback(SurfaceController.StateListener listener) {
        stateListener = listener;
    }

    public void setSurfaceStateListener(SurfaceController.StateListener listener) {
        setPlayCallback(listener);
    }

    public void addSnapshotCallback(BasePlayer.SnapshotCallback callback) {
        snapshotCallbacks.add(callback);
    }

    public void addListener(BasePlayer.SnapshotCallback callback) {
        addSnapshotCallback(callback);
    }

    public void removeListener(BasePlayer.SnapshotCallback callback) {
        snapshotCallbacks.remove(callback);
    }

    public void addCompletionCallback(BasePlayer.CompletionCallback callback) {
        completionCallbacks.add(callback);
    }

    /** Replaces every completion callback; null leaves none. */
    public void setCompletionCallback(BasePlayer.CompletionCallback callback) {
        completionCallbacks.clear();
        if (callback != null) {
            completionCallbacks.add(callback);
        }
    }

    public void addDataListener(SurfaceController.DataListener listener) {
        dataListeners.add(listener);
    }

    public void setDataListener(SurfaceController.DataListener listener) {
        dataListeners.clear();
        if (listener != null) {
            dataListeners.add(listener);
        }
    }

    public void startPreview(SurfaceView surface, DeviceDetail device, ChannelInfo channel) {
        start(surface, new LivePlayer(surface, device, channel, handler));
    }

    public void startPlayback(SurfaceView surface, Device device, CloudChannel channel) {
        start(surface, new PreviewPlayer(surface, device, channel, handler));
    }

    public void startPreviewRange(SurfaceView surface, DeviceDetail device, ChannelInfo channel, Calendar start, Calendar end, boolean needSearch) {
        start(surface, new RecordPlayer(surface, device, channel, start, end, needSearch, handler));
    }

    public void startPlaybackRange(SurfaceView surface, Device device, CloudChannel channel, Calendar start, Calendar end, boolean needSearch) {
        start(surface, new TimeRangePlayer(surface, device, channel, start, end, needSearch, handler));
    }

    /**
     * Any player already on the surface is stopped first. The state listener hears the outcome
     * with the error the start left in the registry.
     */
    public final void start(SurfaceView surface, final BasePlayer player) {
        final BasePlayer old;
        synchronized (this) {
            old = players.put(surface, player);
        }
        bind(player);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (old != null) {
                    old.stop();
                }
                final boolean ok = player.checkNetwork();
                final frame.gaia.error.ErrorPair error = ok ? null : ErrorRegistry.getCurrentError();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stateListener == null) {
                            return;
                        }
                        stateListener.onStatusChange(ok, error, player);
                        if (ok) {
                            stateListener.onStart(player);
                        }
                    }
                });
            }
        });
    }

    public final void bind(final BasePlayer player) {
        player.setCompletionCallback(new BasePlayer.CompletionCallback() {
            @Override
            public void onCompletion(BasePlayer p) {
                for (BasePlayer.CompletionCallback c : new ArrayList<>(completionCallbacks)) {
                    c.onCompletion(p);
                }
            }
        });
        player.setSnapshotCallback(new BasePlayer.SnapshotCallback() {
            @Override
            public void onSnapshot(BasePlayer p) {
                for (BasePlayer.SnapshotCallback c : new ArrayList<>(snapshotCallbacks)) {
                    c.onSnapshot(p);
                }
            }
        });
        player.setStopCallback(new BasePlayer.StopCallback() {
            @Override
            public void onStop(BasePlayer p) {
                if (stateListener != null) {
                    stateListener.onStop(p);
                }
            }
        });
        player.setTracksCallback(new BasePlayer.TracksCallback() {
            @Override
            public void onTracks(BasePlayer p, java.util.List<app.player.surface.model.FireDetectResult> fire, java.util.List<app.player.surface.model.HeatImageResult> heat) {
                for (SurfaceController.DataListener l : new ArrayList<>(dataListeners)) {
                    l.onData(p, fire, heat);
                }
            }
        });
    }

    public synchronized BasePlayer getPlayer(SurfaceView surface) {
        return players.get(surface);
    }

    public boolean stop(SurfaceView surface) {
        return stop(surface, true);
    }

    /**
     * Recording, sound, zoom and fisheye end with the player. The state listener set when the
     * stop is asked hears onPause once the player has stopped (onStop is for players that stop by
     * themselves), even if another page has set its own since; notify false keeps it quiet.
     */
    public boolean stop(SurfaceView surface, final boolean notify) {
        final BasePlayer player;
        synchronized (this) {
            player = players.remove(surface);
        }
        if (recording.contains(surface)) {
            stopRecord(surface, player);
        }
        soundOn.remove(surface);
        zoomed.remove(surface);
        fisheye.remove(surface);
        if (player == null) {
            return false;
        }
        final SurfaceController.StateListener asker = stateListener;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                player.stop();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notify && asker != null) {
                            asker.onPause(player);
                        }
                    }
                });
            }
        });
        return true;
    }

    public boolean pause(SurfaceView surface) {
        BasePlayer player = getPlayer(surface);
        return player != null && player.pause();
    }

    public boolean resume(SurfaceView surface) {
        BasePlayer player = getPlayer(surface);
        if (player == null || !player.resume()) {
            return false;
        }
        if (stateListener != null) {
            stateListener.onResume(player);
        }
        return true;
    }

    /** A player marks itself started once it has stopped; until then its surface shows video. */
    public boolean isDisplaying(SurfaceView surface) {
        BasePlayer player = getPlayer(surface);
        return player != null && !player.isStarted();
    }

    public AlarmChannel getPlayInfo(SurfaceView surface) {
        BasePlayer player = getPlayer(surface);
        return player == null ? null : player.getCacheConfig();
    }

    public boolean unmute(SurfaceView surface) {
        BasePlayer player = getPlayer(surface);
        if (player == null || player.player == null || !player.player.openAudio()) {
            return false;
        }
        soundOn.add(surface);
        return true;
    }

    public boolean mute(SurfaceView surface) {
        BasePlayer player = getPlayer(surface);
        if (player == null || player.player == null || !player.player.closeAudio()) {
            return false;
        }
        soundOn.remove(surface);
        return true;
    }

    public boolean isSoundOn(SurfaceView surface) {
        return soundOn.contains(surface);
    }

    /**
     * Starts recording the surface's stream into a new file of the records folder, named after
     * its device and channel.
     */
    public boolean canRecord(SurfaceView surface) {
        BasePlayer player = getPlayer(surface);
        if (player == null || player.player == null) {
            return false;
        }
        String name = ChannelPaths.joinPath(player.getSource().getName(), player.getCacheConfig().getChannelName());
        String file = ChannelPaths.getFilePath(name, true);
        if (!player.player.startRecording(file, file.substring(file.lastIndexOf('/') + 1))) {
            return false;
        }
        recording.add(surface);
        player.getCacheConfig().setRecording(true);
        return true;
    }

    public boolean isAvailable(SurfaceView surface) {
        return canRecord(surface);
    }

    public boolean stopRecord(SurfaceView surface) {
        return stopRecord(surface, getPlayer(surface));
    }

    public final boolean stopRecord(SurfaceView surface, BasePlayer player) {
        if (!recording.remove(surface) || player == null) {
            return false;
        }
        player.getCacheConfig().setRecording(false);
        return player.player instanceof app.playback.player.BasePlayer
                && ((app.playback.player.BasePlayer) player.player).stopRecording();
    }

    public boolean checkSurface(SurfaceView surface) {
        return stopRecord(surface);
    }

    public boolean isRecording(SurfaceView surface) {
        return recording.contains(surface);
    }

    /** The device stream handle of the surface's player, or -1 while nothing streams. */
    public int getStreamId(SurfaceView surface) {
        BasePlayer player = getPlayer(surface);
        return player != null && player.player instanceof app.playback.player.BasePlayer
                ? ((app.playback.player.BasePlayer) player.player).streamId : -1;
    }

    public int getFrameRate(SurfaceView surface) {
        BasePlayer player = getPlayer(surface);
        return player == null || player.player == null ? 0 : player.player.getFrameRate();
    }

    public int getStatus(SurfaceView surface) {
        return getFrameRate(surface);
    }

    /**
     * Shows the part of the picture between the two segments; false returns to the whole
     * picture.
     */
    public boolean setZoom(SurfaceView surface, boolean zoom, Segment previous, Segment current) {
        BasePlayer player = getPlayer(surface);
        if (zoom) {
            zoomed.add(surface);
        } else {
            zoomed.remove(surface);
        }
        return player != null && player.playRange(zoom, previous, current);
    }

    /** Mode 0 is digital zoom, any other mode the plain picture. */
    public void setDisplayMode(SurfaceView surface, int mode) {
        if (mode == 0) {
            zoomed.add(surface);
        } else {
            zoomed.remove(surface);
        }
    }

    /** A region expands the fisheye picture; null returns to the plain picture. */
    public boolean setRegion(SurfaceView surface, MediaSource source) {
        if (source == null) {
            fisheye.remove(surface);
            return true;
        }
        BasePlayer player = getPlayer(surface);
        if (player == null || !player.openSource(source)) {
            return false;
        }
        fisheye.add(surface);
        return true;
    }

    public boolean isFisheye(SurfaceView surface) {
        return fisheye.contains(surface);
    }

    public boolean setOverlay(SurfaceView surface, QualityParams params) {
        BasePlayer player = getPlayer(surface);
        return player != null && params != null && player.setQuality(params);
    }

    public boolean stepUp(SurfaceView surface, int type) {
        BasePlayer player = getPlayer(surface);
        return player != null && player.player != null && player.player.fastPlay(type);
    }

    public boolean stepDown(SurfaceView surface, int type) {
        BasePlayer player = getPlayer(surface);
        return player != null && player.player != null && player.player.slowPlay(type);
    }

    /**
     * Saves a picture of the surface under its channel's pictures path; the snapshot callbacks
     * hear of it on the main thread.
     */
    public boolean capturePicture(SurfaceView surface) {
        final BasePlayer player = getPlayer(surface);
        if (player == null || !player.saveSnapshot()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BasePlayer.SnapshotCallback c : new ArrayList<>(snapshotCallbacks)) {
                    c.onSnapshot(player);
                }
            }
        });
        return true;
    }
}
