/*
 * Declares playback and preview control in which every per-view call takes a SurfaceView, so the
 * view identifies which playback it acts on. Playback starts from either a cloud Device with a
 * CloudChannel or a DeviceDetail with a ChannelInfo. Each source has a plain form and a form that
 * takes two Calendars and an autoPlay flag. Lifecycle changes go to a StateListener, and
 * fire-detection and heat-image results go to a DataListener. Completion and snapshot callbacks
 * reuse BasePlayer's callback types.
 */
package app.player.callback;

import android.view.SurfaceView;

import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.CloudChannel;
import app.playback.quality.QualityParams;
import app.player.callback2.BasePlayer;
import app.player.MediaSource;
import app.player.model.Segment;
import app.liveview.PlayItem;
import app.player.surface.model.FireDetectResult;
import app.player.surface.model.HeatImageResult;
import frame.gaia.error.ErrorPair;

import java.util.Calendar;
import java.util.List;

/**
 * 画面播放控制器接口
 */

public interface SurfaceController {

    /** 状态变化监听器 */
    interface StateListener {
        /**
         * Each lifecycle call passes the BasePlayer it concerns, so one listener can serve several
         * views.
         */
        void onStart(BasePlayer player);
        /**
         * Gives a success flag together with an ErrorPair, rather than separate success and
         * failure methods.
         */
        void onStatusChange(boolean success, ErrorPair errorPair, BasePlayer player);
        /**
         * Paired with onResume; both pass only the player involved.
         */
        void onPause(BasePlayer player);
        void onResume(BasePlayer player);
        /**
         * Last lifecycle call for a player; it carries no status or error value.
         */
        void onStop(BasePlayer player);
    }

    /** 数据监听器 */
    interface DataListener {
        /**
         * Delivers the fire-detection and heat-image result lists together in one call for the
         * given player.
         */
        void onData(BasePlayer player, List<FireDetectResult> fireDetectResults, List<HeatImageResult> heatImageResults);
    }

    /** 获取画面对应的播放项 */
    PlayItem getPlayItem(SurfaceView surface, boolean flag);

    /** 设置播放状态回调 */
    void setPlayCallback(StateListener listener);

    /** 设置播放完成回调 */
    void setCompletionCallback(BasePlayer.CompletionCallback callback);

    /** 设置录制回调 */
    void setRecordCallback(BasePlayer.SnapshotCallback callback);

    /** 开始播放点播/预览 */
    void startPlayback(SurfaceView surface, Device device, CloudChannel cloudChannel);

    /** 开始播放（时间段模式） */
    void startPlaybackRange(SurfaceView surface, Device cloudDevice, CloudChannel cloudChannel, Calendar calendar, Calendar secondCal, boolean autoPlay);

    /** 开始预览 */
    void startPreview(SurfaceView surface, DeviceDetail deviceDetail, ChannelInfo channelInfo);

    /** 开始预览（时间段模式） */
    void startPreviewRange(SurfaceView surface, DeviceDetail deviceDetail, ChannelInfo channelInfo, Calendar calendar, Calendar secondCal, boolean autoPlay);

    /** 设置数据监听器 */
    void setDataListener(DataListener listener);

    /** 停止播放 */
    boolean stop(SurfaceView surface);

    /** 是否已暂停 */
    boolean isPaused(SurfaceView surface);

    /** 是否正在播放 */
    boolean isPlaying(SurfaceView surface);

    /** 设置音量 */
    boolean setVolume(SurfaceView surface, int volume);

    /** 是否准备播放 */
    boolean isReady(SurfaceView surface);

    /** 切换通道 */
    boolean setChannel(SurfaceView surface, int leftChannel);

    /** 是否忙碌 */
    boolean isBusy(SurfaceView surface);

    /** 设置缩放 */
    boolean setZoom(SurfaceView surface, int zoomIn, int zoomOut);

    /** 设置 OSD 覆盖 */
    boolean setOverlay(SurfaceView surface, QualityParams qualityParams);

    /** 设置缩放比例 */
    boolean setScale(SurfaceView surface, boolean isScaled, int scaleFactor, int centerX);

    /** 设置显示矩形区域 */
    boolean setDisplayRect(SurfaceView surface, boolean isEnlarged, Segment segment, Segment segment2);

    /** 获取播放状态 */
    int getStatus(SurfaceView surface);

    /** 是否正在录制 */
    boolean isRecording(SurfaceView surface);

    /** 设置录制质量 */
    boolean setQuality(SurfaceView surface, int quality);

    /** 设置显示模式 */
    void setDisplayMode(SurfaceView surface, int width);

    /** 设置区域 */
    boolean setRegion(SurfaceView surface, MediaSource dataSource);

    /** 获取播放信息 */
    AlarmChannel getPlayInfo(SurfaceView surface);

    /** 是否是全屏显示 */
    boolean isFullScreen(SurfaceView surface);

    /** 是否已缩放 */
    boolean isZoomed(SurfaceView surface);

    /** 是否正在截屏 */
    boolean isCapturing(SurfaceView surface);
}
