/*
 * Reacts to player state callbacks for live view windows by updating each window's container:
 * progress bar, add-channel and refresh icons, surface visibility and status text. onStatusChange
 * handles start results, opening the verification dialog or marking an encrypted stream on
 * failure; onStop handles a preview timeout and an encrypted live stream; onPause resets a window
 * to idle. Each callback locates the window by the player's surface view reference, and
 * onStatusChange and onPause keep it in currentPlayer. The encrypted cases start a background task
 * that flags the matching device.
 */
package app.liveview;

import android.view.View;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;
import app.bootstrap.init.VerifyCodeDialog;
import app.config2.ErrorCodes;
import app.device.api.Device;
import app.player.callback.SurfaceController;
import app.player.callback2.BasePlayer;
import app.player.callback2.LivePlayer;
import app.player.callback2.PreviewPlayer;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;
import app.playback.util.DeviceNameFormatter;
import app.logging.Logger;
import frame.gaia.error.ErrorPair;

public class LiveViewControl implements SurfaceController.StateListener {
    /** Current player */
    public PlayItem currentPlayer;
    /** Owner */
    public final LiveViewControl2 controller;

    public LiveViewControl(LiveViewControl2 controller) {
        this.controller = controller;
        currentPlayer = null;
    }

    @Override
    public void onStatusChange(boolean success, ErrorPair error, BasePlayer target) {
        Logger.info("LiveViewControl", "LiveViewControl onStartFinishUI start");
        // The overlay lists drawn on the surface view are cleared and redrawn before any result is
        // handled, on success and failure alike.
        CustomSurfaceView sdkView = (CustomSurfaceView) target.getSurfaceView();
        sdkView.clearLists();
        sdkView.invalidate();
        // The first item whose container holds the same surface view object as the player becomes
        // currentPlayer.
        for (PlayItem playItem : LiveViewControl2.getPlayItems(controller)) {
            if (playItem.getContainer().getSurfaceView() == target.getSurfaceView()) {
                currentPlayer = playItem;
                break;
            }
        }

        if (currentPlayer == null) {
            return;
        }

        // These steps run for both outcomes: the loading indicator and add-channel icon are hidden
        // and the container is marked as holding a channel.
        currentPlayer.getContainer().getProgressBar().setVisibility(View.GONE);
        currentPlayer.getContainer().getAddChannelImageView().setVisibility(View.GONE);
        currentPlayer.getContainer().setHavePlayingChannel(true);

        // 成功添加画面
        if (success) {
            // On success the host refreshes and starts preview before the item is marked PLAYING,
            // and the window info is filled from the player's source and cache config.
            LiveViewControl2.getHost(controller).requestRefresh();
            LiveViewControl2.getHost(controller).startPreview();
            currentPlayer.setState(PlayItem.PlayState.PLAYING);
            // 隐藏刷新按钮，显示channel的信息。
            currentPlayer.getContainer().getRefreshImageView().setVisibility(View.GONE);
            DeviceNameFormatter.showWindowInfo(currentPlayer, target.getSource(), target.getCacheConfig());
            // The host is given the controller's current item, not currentPlayer.
            LiveViewControl2.getHost(controller).startPlayWithCallback(true, controller.getCurrentItem());
        }
        // 添加画面失败
        else {
            // Error codes 400035 and 400036 open the verification dialog and 5902 marks the window
            // as encrypted; after either case execution continues into the common failure handling
            // below.
            int errCode = error.getErrorCode();
            if (errCode == 400035
                    || errCode == 400036) {
                // 密码输出界面（播放失败）

                Device device = (Device) target.getSource();
                VerifyCodeDialog.getInstance().setDevice(device);
                // 获取密码后重新刷新窗口
                VerifyCodeDialog.getInstance().setListener(new EncryptKeyCallback(this));
                VerifyCodeDialog.getInstance().show(LiveViewControl2.getHost(controller).getContext());
            } else if (errCode == 5902) {
                // 通道已经加密
                Logger.info("LiveViewControl", "视频已加密");
                // Returning here outside the live view menu also skips the common failure handling
                // below.
                if (BaseMenuFragment.currentMenu != MenuType.MENU_LIVE_VIEW) {
                    return;
                }
                // 获取加密的具体位置
                PlayItem playItemTemp = null;

                // The encrypted window is looked up again through the stop list accessor; no match
                // ends the callback without the common failure handling.
                for (PlayItem playItem : LiveViewControl2.getPlayItemsForStop(controller)) {
                    if (playItem.getContainer().getSurfaceView() == target.getSurfaceView()) {
                        playItemTemp = playItem;
                        break;
                    }
                }

                if (playItemTemp == null) {
                    return;
                }

                // The window listener is told of the error before the container shows the refresh
                // icon and the encryption tip.
                LiveViewControl2.getWindowListener(controller).onWindowError(playItemTemp);
                // 显示刷新图标
                playItemTemp.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);
                // 隐藏预览画面
                playItemTemp.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
                playItemTemp.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);
                // 隐藏进度的状态Icon
                playItemTemp.getContainer().getProgressBar().setVisibility(View.GONE);
                DeviceNameFormatter.showStatusText(
                        playItemTemp,
                        target.getSource().getName(),
                        target.getCacheConfig().getChannelName(),
                        R.string.kStreamEncrptTip,
                        false);
                // 根据StreamId 查找IpcDevice设置密钥状态
                long streamID = playItemTemp.getLiveStream().getTimestamp();

                Runnable encryptedStreamRetryTask = new EncryptedStreamRetryTask(this, streamID);
                new Thread(encryptedStreamRetryTask).start();
            }

            // 真实处理内容(播放失败)
            currentPlayer.setState(PlayItem.PlayState.PLAY_FAIL);
            // 修改WindowsInfo信息内容为通道名称
            DeviceNameFormatter.showErrorText(
                    currentPlayer,
                    target.getSource().getName(),
                    target.getCacheConfig().getChannelName(),
                    error,
                    false);
            // 隐藏播放预览画面
            currentPlayer.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
            // Every failure that reaches this point ends with the item in PLAY_FAIL, the error
            // text shown, the picture and scale frame hidden and the refresh icon visible.
            currentPlayer.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);
            // 显示刷新图标
            currentPlayer.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only two player type and error pairs are acted on; any other stop is just logged.
     */
    @Override
    public void onStop(BasePlayer target) {
        Logger.info("LiveViewControl", "预览错误回调");
        // A PreviewPlayer stopping with ERROR_CODE_1 is shown as a play timeout: the refresh icon
        // and timeout text appear, but the surface is left visible.
        if (target instanceof PreviewPlayer && target.getLastError() == ErrorCodes.ERROR_CODE_1) {
            if (BaseMenuFragment.currentMenu != MenuType.MENU_LIVE_VIEW) {
                return;
            }
            // The window is found through the timeout list accessor; each branch returns early
            // when another menu is shown or no window matches.
            PlayItem playItemTemp = null;
            for (PlayItem playItem : LiveViewControl2.getPlayItemsForTimeout(controller)) {
                if (playItem.getContainer().getSurfaceView() == target.getSurfaceView()) {
                    playItemTemp = playItem;
                    break;
                }
            }
            if (playItemTemp == null) {
                return;
            }
            LiveViewControl2.getWindowListener(controller).onWindowError(playItemTemp);
            // 显示刷新图标
            playItemTemp.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);
            DeviceNameFormatter.showStatusText(
                    playItemTemp,
                    target.getSource().getName(),
                    target.getCacheConfig().getChannelName(),
                    R.string.kStreamPlayTimeOut,
                    false);
            return;
        }
        // A LivePlayer stopping with ERROR_CODE_2 gets the same steps as status error 5902, but
        // uses ReplayStreamRetryTask to flag the device.
        if (target instanceof LivePlayer && target.getLastError() == ErrorCodes.ERROR_CODE_2) {
            // 通道已经加密
            Logger.info("LiveViewControl", "视频已加密");
            if (BaseMenuFragment.currentMenu != MenuType.MENU_LIVE_VIEW) {
                return;
            }
            PlayItem playItemTemp = null;
            for (PlayItem playItem : LiveViewControl2.getPlayItemsForEncrypt(controller)) {
                if (playItem.getContainer().getSurfaceView() == target.getSurfaceView()) {
                    playItemTemp = playItem;
                    break;
                }
            }
            if (playItemTemp == null) {
                return;
            }
            LiveViewControl2.getWindowListener(controller).onWindowError(playItemTemp);
            // 显示刷新图标
            playItemTemp.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);
            // 隐藏预览画面
            playItemTemp.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
            playItemTemp.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);
            // 隐藏进度的状态Icon
            playItemTemp.getContainer().getProgressBar().setVisibility(View.GONE);
            DeviceNameFormatter.showStatusText(
                    playItemTemp,
                    target.getSource().getName(),
                    target.getCacheConfig().getChannelName(),
                    R.string.kStreamEncrptTip,
                    false);
            // 根据StreamId 查找IpcDevice设置密钥状态
            long streamID = playItemTemp.getLiveStream().getTimestamp();
            new Thread(new ReplayStreamRetryTask(this, streamID)).start();
            return;
        }
    }

    /**
     * Returns a window to its empty state, and stops the host's live view when the controller
     * reports no active preview.
     */
    @Override
    public void onPause(BasePlayer target) {
        Logger.info("LiveViewControl","LiveViewControl onStopFinishUI start");
        CustomSurfaceView sdkView = (CustomSurfaceView) target.getSurfaceView();
        sdkView.clearLists();
        sdkView.invalidate();
        if(!(controller.isPreviewActive())) {
            LiveViewControl2.getHost(controller).stopLiveView();
        }

        // If no window matches, currentPlayer keeps its earlier value and the resets below apply
        // to it; it must not be null at this point.
        for (PlayItem playItem : LiveViewControl2.getPlayItemsForStart(controller)) {
            if (playItem.getContainer().getSurfaceView() == target.getSurfaceView()) {
                currentPlayer = playItem;
                break;
            }
        }

        // 停止播放后，将play item状态设置为IDLE
        currentPlayer.setState(PlayItem.PlayState.IDLE);
        // 停止进度的状态Icon
        currentPlayer.getContainer().getProgressBar().setVisibility(View.GONE);
        // 显示添加通道的Icon
        currentPlayer.getContainer().getAddChannelImageView().setVisibility(View.VISIBLE);
        // 停止刷新
        currentPlayer.getContainer().getRefreshImageView().setVisibility(View.GONE);
        // 隐藏预览
        currentPlayer.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
        currentPlayer.getContainer().getWindowScaleFrame().setVisibility(View.INVISIBLE);
        // 窗口名称为空
        currentPlayer.getContainer().getWindowInfoText().setText("");
        // 没有播放通道
        currentPlayer.getContainer().setHavePlayingChannel(false);
        // Playback on the host is refreshed only when the stopped window is the controller's
        // current item.
        if (currentPlayer == controller.getCurrentItem()) {
            LiveViewControl2.getHost(controller).refreshPlayback();
        }
        Logger.info("LiveViewControl","LiveViewControl onStopFinishBG end");
    }

    /**
     * Start and resume need no UI change here.
     */
    @Override
    public void onStart(BasePlayer target) {
    }

    @Override
    public void onResume(BasePlayer basePlayer) {
    }
}
