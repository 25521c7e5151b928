/*
 * Drives the live-view quality panel, which offers clear, fluent and custom buttons in a portrait
 * panel, a landscape panel or, on tablets, a popup. The host calls updateForPlayer whenever the
 * selected player changes, which records the current item and stream and enables or disables the
 * toolbar's quality item. Button clicks in onClick switch the stream between main and custom
 * quality through ChannelManager, report through QualityCallback, or start background tasks that
 * load stream parameters before opening the custom-quality dialog or activity. applyAutoQuality
 * restores original quality in single-window mode and forces custom quality in multi-window mode.
 * setQualityHost must be called before the panel is toggled or clicked, because those paths use
 * qualityHost without a null check.
 */
package app.quality.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import app.channel.control.ChannelManager;
import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.ChannelParams;
import app.device.model.channel.CloudChannel;
import app.error.ErrorMessages;
import app.liveview.LiveViewPanel;
import app.liveview.PlayItem;
import app.liveview.item.BaseItemPresenter;
import app.ui.helper.DeviceInfoHelper;
import app.player.sdk.CloudSdkGateway;
import app.ui.widget.CommonDialog;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.control.liveview.quality.CustomQualityActivity;
import com.videogo.exception.BaseException;

import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

import java.util.ArrayList;

/**
 * Presenter for the quality switching panel in live view.
 * 实时预览码率切换界面展示类
 */
public class QualityPresenter implements View.OnClickListener{
    /**
     * Supplies the toolbars, panel frames, popup, context, page mode and host controller that
     * every other method reads.
     */
    public LiveViewPanel host;

    /**
     * Receives play, restore and quality-change notifications. Only applyAutoQuality checks it for
     * null.
     */
    public QualityCallback qualityHost;
    /**
     * Set by enablePanel on phones and cleared by resetQuality. The tablet popup path never sets
     * it, so on tablets it stays false while the popup is open.
     */
    public boolean panelVisible = false;
    /**
     * Recomputed by refreshQualityState and decides whether the fluent buttons may be enabled:
     * true for non-ChannelInfo streams, otherwise the channel's custom availability.
     */
    public boolean qualityAdjustable = false;
    /**
     * Rebuilt each time showQualityDialog runs, so it reflects only the latest dialog.
     */
    public QualityCustomLayout customQualityView;
    /**
     * Null unless the last updateForPlayer saw a playing ChannelInfo or CloudChannel with a
     * matching live stream. The tasks and dialogs dereference it without checks.
     */
    public PlayItem currentItem;

    public Toolbar portraitToolbar;
    public Toolbar landscapeToolbar;
    public LinearLayout portraitPanel;
    public LinearLayout landscapePanel;
    public CommonDialog qualityDialog;
    public CommonDialog customizeDialog;
    /**
     * Set only for a ChannelInfo played from a DeviceDetail and never cleared, so it can still
     * refer to an earlier player.
     */
    public DeviceDetail streamSource;
    /**
     * Not cleared when currentItem is reset to null, so the button handlers can still act on the
     * previously selected stream.
     */
    public AlarmChannel currentStream;
    /**
     * Portrait or tablet-popup buttons; findViews picks the source depending on the device.
     */
    public AlwaysMarqueeTextView clearTextView;
    public AlwaysMarqueeTextView fluentTextView;
    public AlwaysMarqueeTextView customTextView;
    /**
     * Landscape buttons, always taken from the landscape frame.
     */
    public AlwaysMarqueeTextView landscapeClearTextView;
    public AlwaysMarqueeTextView landscapeFluentTextView;
    public AlwaysMarqueeTextView landscapeCustomTextView;

    public void setQualityHost(QualityCallback host) {
        this.qualityHost = host;
    }

    /**
     * findViews must run before bindListeners, since bindListeners registers listeners on the
     * views that findViews stores in the fields.
     */
    public QualityPresenter(LiveViewPanel qualityHost) {
        this.host = qualityHost;
        findViews();
        bindListeners();
    }

    /**
     * Static bridges used by the nested tasks below and by other classes of this package to reach
     * presenter state and actions.
     */
    public static CommonDialog getCustomizeDialog(QualityPresenter presenter) {
        return presenter.customizeDialog;
    }

    public static QualityCustomLayout getCustomQualityView(QualityPresenter presenter) {
        return presenter.customQualityView;
    }

    public static void openCustomizeDialog(QualityPresenter presenter) {
        presenter.showCustomizeDialog();
    }

    public static PlayItem getCurrentItem(QualityPresenter presenter) {
        return presenter.currentItem;
    }

    public static void switchPanel(QualityPresenter presenter) {
        presenter.togglePanel();
    }

    public static AlwaysMarqueeTextView getClearTextView(QualityPresenter presenter) {
        return presenter.clearTextView;
    }

    public static LiveViewPanel getHost(QualityPresenter presenter) {
        return presenter.host;
    }

    public static DeviceDetail getStreamSource(QualityPresenter presenter) {
        return presenter.streamSource;
    }

    public static AlarmChannel getCurrentStream(QualityPresenter presenter) {
        return presenter.currentStream;
    }

    public static void openQualityDialog(QualityPresenter presenter) {
        presenter.showQualityDialog();
    }

    public static void buildCustomizeDialog(QualityPresenter presenter) {
        presenter.createCustomizeDialog();
    }

    /**
     * The presenter calls onStreamRestored when it opens the panel and onStreamPlayed when it
     * closes it. getSelectedPlayer and getStreamList feed applyAutoQuality, and onQualityChanged
     * follows each successful switch, with null when the switch came from the panel buttons or a
     * custom apply.
     */
    public interface QualityCallback {
            void onStreamPlayed(PlayItem item);

            void onStreamRestored(PlayItem item);

            PlayItem getSelectedPlayer();

            ArrayList<PlayItem> getStreamList();

            void onQualityChanged(PlayItem item);
    }

    /**
     * Set to true just before CustomQualityActivity is started and never reset inside this class.
     */
    public boolean launchingCustomQuality;

    public boolean getPanelVisible() {
        return panelVisible;
    }

    public void setPanelVisible(boolean qualityVisible) {
        this.panelVisible = qualityVisible;
    }

    public boolean getLaunchingCustomQuality() {
        return this.launchingCustomQuality;
    }

    public void setLaunchingCustomQuality(boolean launchingCustomQuality) {
        this.launchingCustomQuality = launchingCustomQuality;
    }

    /**
     * On tablets the clear, fluent and custom buttons come from the popup's content view;
     * otherwise they come from the portrait panel. Either way the landscape buttons come from the
     * landscape frame.
     */
    public final void findViews() {
        this.portraitToolbar = this.host.getPortraitToolbar();
        this.landscapeToolbar = this.host.getLandscapeToolbar();
        this.portraitPanel = this.host.getQualityFrame();
        this.landscapePanel = this.host.getLandscapeQualityFrame();
        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            this.clearTextView = (AlwaysMarqueeTextView) this.host.getQualityPopup().getContentView().findViewById(R.id.quality_clear_textview);
            this.fluentTextView = (AlwaysMarqueeTextView) this.host.getQualityPopup().getContentView().findViewById(R.id.quality_fluent_textview);
            this.customTextView = (AlwaysMarqueeTextView) this.host.getQualityPopup().getContentView().findViewById(R.id.quality_custom_textview);
        } else {
            this.clearTextView = (AlwaysMarqueeTextView) this.portraitPanel.findViewById(R.id.quality_clear);
            this.fluentTextView = (AlwaysMarqueeTextView) this.portraitPanel.findViewById(R.id.quality_fluent);
            this.customTextView = (AlwaysMarqueeTextView) this.portraitPanel.findViewById(R.id.quality_custom);
        }
        this.landscapePanel = this.host.getLandscapeQualityFrame();
        this.landscapeClearTextView = (AlwaysMarqueeTextView) this.landscapePanel.findViewById(R.id.landscape_quality_clear_tv);
        this.landscapeFluentTextView = (AlwaysMarqueeTextView) this.landscapePanel.findViewById(R.id.landscape_quality_fluent_tv);
        this.landscapeCustomTextView = (AlwaysMarqueeTextView) this.landscapePanel.findViewById(R.id.landscape_quality_custom_tv);
    }

    /**
     * Only the panel for the current orientation changes. Hiding in landscape, for example, leaves
     * the portrait panel's visibility as it was.
     */
    public final void setLayoutVisible(boolean visibility) {
        boolean isLandscape = CustomApplication.getInstance().getMonitor().isLandscape();
        int resolvedVisibility = visibility ? View.VISIBLE : View.GONE;
        if (visibility) {
            if (!isLandscape) {
                this.portraitPanel.setVisibility(resolvedVisibility);
            } else {
                this.landscapePanel.setVisibility(resolvedVisibility);
            }
        } else if (!isLandscape) {
            this.portraitPanel.setVisibility(resolvedVisibility);
        } else {
            this.landscapePanel.setVisibility(resolvedVisibility);
        }
    }

    /**
     * These setters touch only the button set of the current orientation. The other set keeps its
     * old state until refreshQualityState or updateQualityState runs again in that orientation.
     */
    public final void setClearEnabled(boolean enabled) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            this.landscapeClearTextView.setEnabled(enabled);
        } else {
            this.clearTextView.setEnabled(enabled);
        }
    }

    public final void setFluentEnabled(boolean enabled) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            this.landscapeFluentTextView.setEnabled(enabled);
        } else {
            this.fluentTextView.setEnabled(enabled);
        }
    }

    public final void setClearSelected(boolean selected) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            this.landscapeClearTextView.setSelected(selected);
        } else {
            this.clearTextView.setSelected(selected);
        }
    }

    public final void setFluentSelected(boolean selected) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            this.landscapeFluentTextView.setSelected(selected);
        } else {
            this.fluentTextView.setSelected(selected);
        }
    }

    /**
     * One presenter instance listens to all six buttons, so onClick tells them apart by view id.
     * Both toolbars share a single toolbar listener.
     */
    public final void bindListeners() {
        this.clearTextView.setOnClickListener(this);
        this.fluentTextView.setOnClickListener(this);
        this.customTextView.setOnClickListener(this);
        this.landscapeClearTextView.setOnClickListener(this);
        this.landscapeFluentTextView.setOnClickListener(this);
        this.landscapeCustomTextView.setOnClickListener(this);
        ToolbarListenerImpl listener = new ToolbarListenerImpl(this);
        this.portraitToolbar.addOnItemClickListener(listener);
        this.landscapeToolbar.addOnItemClickListener(listener);
        this.host.getQualityPopup().setSizeSource(new PopupListenerImpl3(this));
        this.host.getQualityPopup().setPopupCallback(new PopupListenerImpl2(this));
    }

    /**
     * currentItem is cleared first, so any path that does not reassign it leaves the presenter
     * without a current item.
     */
    public void updateForPlayer(PlayItem newPlayer) {
        AlarmChannel playback;
        this.currentItem = null;
        if (newPlayer != null && newPlayer.getState() == PlayItem.PlayState.PLAYING) {
            playback = newPlayer.getPlayback();
            // A ChannelInfo with channel type 3 disables the quality item on both toolbars and
            // closes an open panel. currentItem stays null in that case.
            if ((playback instanceof ChannelInfo) && playback.getChannelType() == 3) {
                this.portraitToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, false);
                this.landscapeToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, false);
                if (getPanelVisible()) {
                    resetQuality();
                }
                return;
            }
            this.portraitToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, true);
            this.landscapeToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, true);
            // Example: a playing ChannelInfo from a DeviceDetail sets currentItem, streamSource
            // and currentStream. A CloudChannel from a Device sets only currentItem and
            // currentStream.
            if ((newPlayer.getPlayback() instanceof ChannelInfo) && (newPlayer.getLiveStream() instanceof DeviceDetail)) {
                this.currentItem = newPlayer;
                this.streamSource = (DeviceDetail) newPlayer.getLiveStream();
                this.currentStream = newPlayer.getPlayback();
                if (getPanelVisible()) {
                    refreshQualityState();
                }
            }
            if ((newPlayer.getPlayback() instanceof CloudChannel) && (newPlayer.getLiveStream() instanceof Device)) {
                this.currentItem = newPlayer;
                this.currentStream = newPlayer.getPlayback();
                if (getPanelVisible()) {
                    refreshQualityState();
                }
            }
            // Page mode 1 passes true, which keeps both buttons enabled. Other page modes pass
            // false.
            updateQualityState(this.host.getPageMode() == 1);
            return;
        }
        // A null or non-playing player re-enables the toolbar item and closes an open panel,
        // leaving currentItem null.
        this.portraitToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, true);
        this.landscapeToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, true);
        if (getPanelVisible()) {
            resetQuality();
        }
    }


    /**
     * Requires currentStream to be non-null. The stream's original quality is compared with
     * ChannelManager's main and custom qualities for that stream; if it matches neither, the
     * selection states are left as they were.
     */
    public void refreshQualityState() {
        int type = this.currentStream.getOriginalQuality();
        // Only ChannelInfo streams can open the custom dialog, so the custom buttons are disabled
        // for all other stream types.
        if (this.currentStream instanceof ChannelInfo) {
            this.qualityAdjustable = ((ChannelInfo) this.currentStream).getStreamState().isCustomAvailable();
            this.customTextView.setEnabled(true);
            this.landscapeCustomTextView.setEnabled(true);
        } else {
            this.qualityAdjustable = true;
            this.customTextView.setEnabled(false);
            this.landscapeCustomTextView.setEnabled(false);
        }
        if (type == ChannelManager.getInstance().getMainQuality(this.currentStream)) {
            setClearSelected(true);
            if (this.qualityAdjustable) {
                setFluentEnabled(true);
                setFluentSelected(false);
            } else {
                // When custom quality is unavailable the fluent button is disabled but its
                // selected state is not touched.
                setFluentEnabled(false);
            }
        } else if (type == ChannelManager.getInstance().getCustomQuality(this.currentStream)) {
            setClearSelected(false);
            setFluentEnabled(true);
            setFluentSelected(true);
        }
    }

    /**
     * Does nothing while currentStream is null. It is synchronized with applyAutoQuality on this
     * instance, so the two cannot interleave their button updates.
     */
    public final synchronized void updateQualityState(boolean resetCustomButton) {
        if (this.currentStream != null) {
            refreshQualityState();
            // With the flag true (single-window page mode), the stream is marked quality-enabled,
            // clear is enabled, and fluent follows qualityAdjustable.
            if (resetCustomButton) {
                this.currentStream.setQualityEnabled(true);
                setClearEnabled(true);
                if (this.qualityAdjustable) {
                    setFluentEnabled(true);
                    return;
                } else {
                    setFluentEnabled(false);
                    return;
                }
            }
            // With the flag false, the stream is marked quality-disabled and exactly one of clear
            // or fluent stays enabled: fluent if adjustable, otherwise clear.
            this.currentStream.setQualityEnabled(false);
            if (this.qualityAdjustable) {
                setClearEnabled(false);
                setFluentEnabled(true);
            } else {
                setClearEnabled(true);
                setFluentEnabled(false);
            }
        }
    }

    /**
     * On tablets panelVisible never becomes true, so each toggle shows the popup again instead of
     * closing it.
     */
    public final void togglePanel() {
        if (getPanelVisible()) {
            resetQuality();
        } else {
            enablePanel();
        }
    }

    public void enablePanel() {
        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            // The popup is anchored at the portrait toolbar's quality item view. The tablet path
            // also skips setting panelVisible and the toolbar selection.
            this.host.getQualityPopup().showAt(this.host.getPortraitToolbar().getItemView(Toolbar.ActionType.QUALITY), 2);
            this.qualityHost.onStreamRestored(this.currentItem);
            return;
        }
        this.qualityHost.onStreamRestored(this.currentItem);
        setPanelVisible(true);
        setLayoutVisible(true);
        this.portraitToolbar.setItemSelected(Toolbar.ActionType.QUALITY, true);
        this.landscapeToolbar.setItemSelected(Toolbar.ActionType.QUALITY, true);
        updateQualityState(this.host.getPageMode() == 1);
    }

    /**
     * Hides the panel for the current orientation, tells the host to resume playback of the
     * current item, and deselects the quality item on both toolbars.
     */
    public void resetQuality() {
        setPanelVisible(false);
        setLayoutVisible(false);
        this.qualityHost.onStreamPlayed(this.currentItem);
        this.portraitToolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
        this.landscapeToolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
    }

    /**
     * Each dialog is created lazily, so each one is checked for null before it is dismissed.
     */
    public void dismissDialogs() {
        if (this.qualityDialog != null) {
            this.qualityDialog.dismiss();
        }
        if (this.customizeDialog != null) {
            this.customizeDialog.dismiss();
        }
        if (this.host.getQualityPopup() != null) {
            this.host.getQualityPopup().dismiss();
        }
    }

    /**
     * Does nothing without a qualityHost. Page mode 1 handles only the selected player; any other
     * page mode walks every item in the stream list.
     */
    public synchronized void applyAutoQuality() {
        AlarmChannel streamInfo;
        if (this.qualityHost != null) {
            if (this.host.getPageMode() == 1) {
                updateQualityState(true);
                Logger.info("QualityControl", "单画面不进行自动转换子码流，切换回原码流");
                PlayItem playItem = this.qualityHost.getSelectedPlayer();
                if (playItem != null && playItem.getPlayback() != null) {
                    streamInfo = playItem.getPlayback();
                    // The switch back to original quality is skipped for type-3 channels,
                    // restricted streams, and streams whose current quality is 255 or already
                    // equals the original. It is also skipped for a ChannelInfo sitting on custom
                    // quality when custom is unavailable.
                    if (streamInfo.getChannelType() != 3 && !streamInfo.isRestricted() && streamInfo.getCurrentQuality() != 255 && streamInfo.getOriginalQuality() != streamInfo.getCurrentQuality() && (streamInfo.getCurrentQuality() != ChannelManager.getInstance().getCustomQuality(streamInfo) || !(streamInfo instanceof ChannelInfo) || ((ChannelInfo) streamInfo).getStreamState().isCustomAvailable())) {
                        if (playItem.getState() == PlayItem.PlayState.PLAYING || playItem.getState() == PlayItem.PlayState.REQUEST_PLAYING) {
                            if (ChannelManager.getInstance().forceStreamQuality(streamInfo, streamInfo.getOriginalQuality())) {
                                // After a successful restore the current quality is stored as 255.
                                // The multi-window branch below turns a 255 back into the original
                                // quality before comparing.
                                streamInfo.setCurrentQuality(255);
                                this.qualityHost.onQualityChanged(playItem);
                                setFluentSelected(false);
                                setClearSelected(true);
                            } else {
                                BaseItemPresenter.showMessage(playItem, playItem.getLiveStream().getName(), streamInfo.getChannelName(), R.string.kModifyQualityFail, true);
                            }
                        }
                    }
                }
            } else {
                updateQualityState(false);
                ArrayList<PlayItem> streamList = this.qualityHost.getStreamList();
                if (streamList != null && !streamList.isEmpty()) {
                    for (PlayItem element : streamList) {
                        if ((element.getState() == PlayItem.PlayState.PLAYING || element.getState() == PlayItem.PlayState.REQUEST_PLAYING) && element.getPlayback() != null) {
                            streamInfo = element.getPlayback();
                            if (streamInfo.getChannelType() != 3 && !streamInfo.isRestricted()) {
                                // Normalises a stream left at 255 by the single-window branch, so
                                // the main-quality comparison that follows works on a real quality
                                // value.
                                if (streamInfo.getCurrentQuality() == 255) {
                                    streamInfo.setCurrentQuality(streamInfo.getOriginalQuality());
                                }
                                if (streamInfo.getOriginalQuality() == ChannelManager.getInstance().getMainQuality(streamInfo)) {
                                    boolean result;
                                    Logger.info("QualityControl", "当前通道是主码流");
                                    boolean isLocked;
                                    boolean force;
                                    // CloudChannels and custom-capable ChannelInfo streams are
                                    // forced to custom quality. Any other stream type is left
                                    // alone.
                                    if (streamInfo instanceof CloudChannel) {
                                        isLocked = false;
                                        force = true;
                                    } else if ((streamInfo instanceof ChannelInfo) && ((ChannelInfo) streamInfo).getStreamState().isCustomAvailable()) {
                                        isLocked = ((ChannelInfo) streamInfo).isCustomLocked();
                                        force = true;
                                    } else {
                                        isLocked = false;
                                        force = false;
                                    }
                                    // A locked stream ends the automatic switching for all channels
                                    if (isLocked) {
                                        return;
                                    }
                                    if (force) {
                                        // Each forcing attempt is logged with the channel name,
                                        // the channel type and the result, whether or not it
                                        // succeeded.
                                        result = ChannelManager.getInstance().forceStreamQuality(streamInfo, ChannelManager.getInstance().getCustomQuality(streamInfo));
                                        Logger.info("QualityControl", streamInfo.getChannelName() + "; 类型：" + streamInfo.getChannelType() + ";  强制子码流是否成功： " + result);
                                        if (result) {
                                            this.qualityHost.onQualityChanged(element);
                                            setFluentSelected(false);
                                            setClearSelected(true);
                                        } else {
                                            BaseItemPresenter.showMessage(element, element.getLiveStream().getName(), streamInfo.getChannelName(), R.string.kModifyQualityFail, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null selection is ignored. Otherwise the current item's playback must be a ChannelInfo,
     * because it is cast without a check.
     */
    public void applyCustomQuality(StreamSelection selection, boolean enabled) {
        if (selection != null) {
            ChannelInfo info = (ChannelInfo) this.currentItem.getPlayback();
            // The resolution, bitrate and frame-rate indices of the original quality are saved
            // before the selection is written at the selection's stream index, so they can be put
            // back if applying fails.
            int originalQuality = info.getOriginalQuality();
            ChannelParams params = info.getStreamParams();
            int originalResolution = params.getResolution(originalQuality).getIndex();
            int originalBitrate = params.getBitrate(originalQuality).getIndex();
            int originalFrameRate = params.getFrameRate(originalQuality).getIndex();
            info.getStreamParams().setResolution(selection.getStreamIndex(), selection.getResolutionIndex());
            info.getStreamParams().setFrameRate(selection.getStreamIndex(), selection.getFrameRateIndex());
            info.getStreamParams().setBitrate(selection.getStreamIndex(), selection.getBitrateIndex());
            // On success, with enabled false only the item display is refreshed. With enabled
            // true, the selected stream index is also applied and the host is notified.
            if (ChannelManager.getInstance().applyCustomParams(info)) {
                refreshQualityState();
                if (!enabled) {
                    BaseItemPresenter.refreshItem(this.currentItem, this.currentItem.getLiveStream(), this.currentItem.getPlayback());
                    return;
                }
                ChannelManager.getInstance().applyStreamIndex(info, selection.getStreamIndex());
                this.qualityHost.onQualityChanged(null);
                return;
            }
            // On failure the original quality and the saved indices are restored, and the error
            // registered by ChannelManager is shown on the item.
            info.restoreQuality(originalQuality);
            info.getStreamParams().setResolution(originalQuality, originalResolution);
            info.getStreamParams().setBitrate(originalQuality, originalBitrate);
            info.getStreamParams().setFrameRate(originalQuality, originalFrameRate);
            BaseItemPresenter.showFailure(this.currentItem, this.currentItem.getLiveStream().getName(), info.getChannelName(), ErrorRegistry.getCurrentError(), true);
        }
    }

    /**
     * Requires currentStream to be set. The popup is dismissed after every click, whichever branch
     * ran.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.landscape_quality_clear_tv:
            case R.id.quality_clear:
            case R.id.quality_clear_textview:
                // The clear buttons act only when the original quality is the custom quality, and
                // switch it to main. Otherwise the click does nothing.
                if (this.currentStream.getOriginalQuality() == ChannelManager.getInstance().getCustomQuality(this.currentStream)) {
                    if (ChannelManager.getInstance().setStreamQuality(this.currentStream, ChannelManager.getInstance().getMainQuality(this.currentStream))) {
                        this.qualityHost.onQualityChanged(null);
                        setFluentSelected(false);
                        setClearSelected(true);
                        break;
                    }
                    BaseItemPresenter.showMessage(this.currentItem, this.currentItem.getLiveStream().getName(), this.currentItem.getPlayback().getChannelName(), R.string.kModifyQualityFail, true);
                    break;
                }
                break;
            case R.id.landscape_quality_fluent_tv:
            case R.id.quality_fluent:
            case R.id.quality_fluent_textview:
                // The fluent buttons mirror the clear buttons: they switch main to custom and do
                // nothing in any other state.
                if (this.currentStream.getOriginalQuality() == ChannelManager.getInstance().getMainQuality(this.currentStream)) {
                    if (ChannelManager.getInstance().setStreamQuality(this.currentStream, ChannelManager.getInstance().getCustomQuality(this.currentStream))) {
                        this.qualityHost.onQualityChanged(null);
                        setFluentSelected(true);
                        setClearSelected(false);
                        break;
                    }
                    BaseItemPresenter.showMessage(this.currentItem, this.currentItem.getLiveStream().getName(), this.currentItem.getPlayback().getChannelName(), R.string.kModifyQualityFail, true);
                    break;
                }
                break;
            case R.id.landscape_quality_custom_tv:
            case R.id.quality_custom:
            case R.id.quality_custom_textview:
                // ChannelInfo streams load their parameters and open the custom editor. Other
                // streams run ModifyQualityTask instead.
                if (this.currentStream instanceof ChannelInfo) {
                    new CustomQualityTask().execute(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new ModifyQualityTask(this.currentStream).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            default:
                break;
        }
        this.host.getQualityPopup().dismiss();
    }

    /**
     * Builds a fresh custom-quality layout, loaded with this presenter and the item's device
     * timestamp, channel id and channel type. The dialog confirms through QualityApplyListener and
     * can be cancelled by touching outside it.
     */
    public final void showQualityDialog() {
        this.customQualityView = new QualityCustomLayout(this.host.getContext());
        this.customQualityView.loadStream(this, this.currentItem.getLiveStream().getTimestamp(), this.currentItem.getPlayback().getChannelId(), this.currentItem.getPlayback().getChannelType());
        CommonDialog.Builder clearQualityBuilder = new CommonDialog.Builder(this.host.getContext());
        clearQualityBuilder.setCustomContent(this.customQualityView);
        clearQualityBuilder.setPositiveButton(R.string.kConfirm, new QualityApplyListener(this));
        this.qualityDialog = clearQualityBuilder.create();
        this.qualityDialog.setCanceledOnTouchOutside(true);
        this.qualityDialog.setCancelable(true);
        this.qualityDialog.show();
    }

    /**
     * Only builds the confirmation dialog. showCustomizeDialog shows it later, and does nothing if
     * it was never built.
     */
    public final void createCustomizeDialog() {
        CommonDialog.Builder customizeDialog = new CommonDialog.Builder(this.host.getContext());
        customizeDialog.setTitle(this.host.getContext().getResources().getString(R.string.kPrompt));
        customizeDialog.setMessage(R.string.kCustomizeQuality);
        customizeDialog.setPositiveButton(R.string.kConfirm, new CustomizeConfirmListener(this));
        customizeDialog.setNegativeButton(R.string.kCancel, null);
        this.customizeDialog = customizeDialog.create();
    }

    public final void showCustomizeDialog() {
        if (this.customizeDialog != null) {
            this.customizeDialog.show();
        }
    }

    /**
     * Used for streams that are not ChannelInfo. The background step asks the cloud SDK to set
     * video level 1 for the current stream's device serial and channel id.
     */
    class ModifyQualityTask extends AsyncTask<Object, Object, Integer> {
        public AlarmChannel stream;

        public ModifyQualityTask(AlarmChannel c) {
            this.stream = c;
        }

        @Override
        public void onPreExecute() {
            BaseItemPresenter.showMessage(QualityPresenter.this.currentItem, QualityPresenter.this.currentItem.getLiveStream().getName(), QualityPresenter.this.currentItem.getPlayback().getChannelName(), R.string.kModifyingQuality, true);
        }

        @Override
        public Integer doInBackground(Object... params) {
            int result;
            try {
                // The stream is read through the presenter accessor when the task runs, not from
                // the field passed to the constructor.
                CloudSdkGateway.getInstance().setVideoLevel2(QualityPresenter.getCurrentStream(QualityPresenter.this).getDeviceSerial(), QualityPresenter.getCurrentStream(QualityPresenter.this).getChannelId(), 1);
                result = 0;
            } catch (BaseException e) {
                Logger.info("CustomLog", e.toString());
                result = e.getErrorCode();
            }
            return Integer.valueOf(result);
        }

        @Override
        public void onPostExecute(Integer integer) {
            // Both branches report through showFailure. The zero branch passes the message for
            // code 0.
            if (integer.intValue() != 0) {
                BaseItemPresenter.showFailure(QualityPresenter.this.currentItem, QualityPresenter.this.currentItem.getLiveStream().getName(), QualityPresenter.this.currentItem.getPlayback().getChannelName(), ErrorMessages.getInstance().getMessage(integer.intValue()), true);
            } else {
                BaseItemPresenter.showFailure(QualityPresenter.this.currentItem, QualityPresenter.this.currentItem.getLiveStream().getName(), QualityPresenter.this.currentItem.getPlayback().getChannelName(), ErrorMessages.getInstance().getMessage(0), true);
            }
        }
    }

    /**
     * Reloads the channel's stream data off the main thread while a loading dialog is shown, then
     * opens the editor that matches the device.
     */
    class CustomQualityTask extends AsyncTask<Object, Object, Boolean> {
        public Dialog dialog;
        public ErrorPair error = null;

        @Override
        public void onPreExecute() {
            this.dialog = DeviceInfoHelper.createLoadingDialog(QualityPresenter.getHost(QualityPresenter.this).getHostController().getActivity(), false, false);
        }

        @Override
        public Boolean doInBackground(Object... params) {
            // Uses streamSource, which is set only for ChannelInfo streams from a DeviceDetail.
            // That matches the ChannelInfo check in onClick that starts this task.
            ChannelManager.getInstance().loadChannelStream(QualityPresenter.getStreamSource(QualityPresenter.this), (ChannelInfo) QualityPresenter.getCurrentStream(QualityPresenter.this));
            boolean result = ChannelManager.getInstance().loadStream((ChannelInfo) QualityPresenter.getCurrentStream(QualityPresenter.this));
            if (!result) {
                // The registry error is captured right after the failing call on the background
                // thread, so onPostExecute shows that error and not a later one.
                this.error = ErrorRegistry.getCurrentError();
            }
            return Boolean.valueOf(result);
        }

        @Override
        public void onPostExecute(Boolean result) {
            this.dialog.dismiss();
            if (result.booleanValue()) {
                // Tablets show the quality dialog in place and then build, but do not show, the
                // customize dialog.
                if (CustomApplication.getInstance().getMonitor().isTablet()) {
                    QualityPresenter.openQualityDialog(QualityPresenter.this);
                    QualityPresenter.buildCustomizeDialog(QualityPresenter.this);
                    return;
                }
                // Phones start CustomQualityActivity for result with request code 555. The
                // activity receives the device timestamp, channel id and channel type, and the
                // transition animation depends on orientation.
                QualityPresenter.this.setLaunchingCustomQuality(true);
                Intent intent = new Intent();
                intent.putExtra("device_db_id", QualityPresenter.getCurrentItem(QualityPresenter.this).getLiveStream().getTimestamp());
                intent.putExtra("channel_id", QualityPresenter.getCurrentItem(QualityPresenter.this).getPlayback().getChannelId());
                intent.putExtra("channel_type", QualityPresenter.getCurrentItem(QualityPresenter.this).getPlayback().getChannelType());
                intent.setClass(QualityPresenter.getHost(QualityPresenter.this).getContext(), CustomQualityActivity.class);
                QualityPresenter.getHost(QualityPresenter.this).getHostController().startActivityForResult(intent, 555);
                Activity activity;
                if (CustomApplication.getInstance().getMonitor().isLandscape()) {
                    activity = (Activity) QualityPresenter.getHost(QualityPresenter.this).getContext();
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    return;
                }
                activity = (Activity) QualityPresenter.getHost(QualityPresenter.this).getContext();
                activity.overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
                return;
            }
            // On failure the error captured in doInBackground is shown on the current item.
            BaseItemPresenter.showFailure(QualityPresenter.getCurrentItem(QualityPresenter.this), QualityPresenter.getCurrentItem(QualityPresenter.this).getLiveStream().getName(), QualityPresenter.getCurrentItem(QualityPresenter.this).getPlayback().getChannelName(), this.error, true);
        }
    }

    /**
     * Reports panelVisible, so it stays false while the tablet popup is shown.
     */
    public boolean isShowing() {
        return getPanelVisible();
    }

    /**
     * Closes the panel through resetQuality, which also notifies the host.
     */
    public void hide() {
        resetQuality();
    }
}
