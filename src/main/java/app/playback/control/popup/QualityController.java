/*
 * Runs the playback quality menu. A panel offers clear and custom options: the portrait quality
 * bar, the landscape control frame, or on tablets a popup. The controller keeps each option's
 * selected state in step with the current PlayItem. Clear replays the window in CLEAR buffer mode.
 * Custom opens either an inline dialog (tablet popup) or PlaybackCustomQualityActivity, and sets a
 * changing flag that applyStreamQuality clears. refreshQuality is the entry point when the session
 * changes; it adopts only sessions that are playing or paused on a ChannelInfo and DeviceDetail
 * pair. Static accessors expose the private fields to other classes.
 */
package app.playback.control.popup;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.CloudChannel;
import app.liveview.PlayItem;
import app.playback.control.PlaybackFragment;
import app.playback.quality.QualityParams;
import app.peltanix.PeltaNixProvider;
import app.playback.util.DeviceNameFormatter;
import app.ui.widget.CommonDialog;
import app.ui.widget.popup.LayoutPopup;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar.ActionType;
import com.NORLEFEN.NVMS7000.ui.control.playback.quality.PlaybackCustomQualityActivity;

import frame.gaia.error.ErrorRegistry;

public class QualityController implements View.OnClickListener {

    /**
     * 点击码率菜单
     */
    private LayoutPopup popup;

    /**
     * Toolbar whose QUALITY item is selected, deselected, shown or hidden to mirror the panel and
     * the session.
     */
    private Toolbar toolbar;

    // 码流类型下拉区域
    private LinearLayout portraitPanel;

    /**
     * Landscape control bar that other controls also use. initViews switches it to show only the
     * quality frame.
     */
    private FrameLayout landscapePanel;

    /**
     * On tablets the portrait views come from the popup layout; on phones they come from the
     * quality bar.
     */
    private AlwaysMarqueeTextView portraitClearView;

    private AlwaysMarqueeTextView portraitCustomView;

    /**
     * Landscape views are always looked up in landscapePanel, whatever the device type.
     */
    private AlwaysMarqueeTextView landscapeClearView;

    private AlwaysMarqueeTextView landscapeCustomView;

    private PlaybackFragment playback;

    // 自定义码流弹框
    private CommonDialog customDialog;

    /**
     * Assigned only by showCustomDialog, so it stays null until the inline dialog has opened once.
     */
    private CustomQualityView qualityDialog;

    /**
     * Channel of the adopted session. updateCustomEnabled uses its type to decide whether the
     * custom option is enabled.
     */
    private AlarmChannel currentChannel;

    /**
     * Set only through setPanelVisible, and read by onSessionChanged to decide whether to hide or
     * refresh the panel.
     */
    private boolean panelShown = false;

    /**
     * Session whose quality is shown. Only onSessionChanged, and only for an active
     * ChannelInfo/DeviceDetail session, or setSession replaces it.
     */
    private PlayItem session;

    /**
     * Set by useDialog when an edit starts, and cleared by applyStreamQuality.
     */
    private boolean changing = false;

    /**
     * The order matters: the panels must be read from the fragment before initViews searches them,
     * and initViews creates the popup that initListeners then wires up.
     */
    public QualityController(PlaybackFragment fragment, Toolbar toolbar) {
        playback = fragment;
        this.toolbar = toolbar;
        portraitPanel = fragment.getQualityBar();
        landscapePanel = fragment.getLandscapeControlBar();
        initViews();
        initListeners();
    }

    public static PlayItem getSession(QualityController controller) {
        return controller.session;
    }

    /**
     * Stores the session on the given controller and returns that same session.
     */
    public static PlayItem setSession(QualityController controller, PlayItem session) {
        controller.session = session;
        return session;
    }

    public static PlaybackFragment getPlayback(QualityController controller) {
        return controller.playback;
    }

    public static Toolbar getToolbar(QualityController controller) {
        return controller.toolbar;
    }

    public static LayoutPopup getPopup(QualityController controller) {
        return controller.popup;
    }

    public static AlwaysMarqueeTextView getPortraitClearView(QualityController controller) {
        return controller.portraitClearView;
    }

    public static CustomQualityView getQualityDialog(QualityController controller) {
        return controller.qualityDialog;
    }

    /**
     * Both objects are checked for null; customDialog exists only after showCustomDialog has run.
     */
    public void dismissPopups() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        if(popup != null){
            popup.dismiss();
        }
    }

    /**
     * 设置码流类型
     */
    private void applyQualityMode(PlayItem.BufferMode mode) {
        // Only a playing or paused session gets a mode; otherwise the quality menu is hidden and
        // the toolbar item deselected. All four option views are cleared first, so afterwards only
        // the view for the current orientation is reselected.
        if (session != null && (session.getState() == PlayItem.PlayState.PLAYING || session.getState() == PlayItem.PlayState.PAUSE)) {
            portraitClearView.setSelected(false);
            landscapeClearView.setSelected(false);
            portraitCustomView.setSelected(false);
            landscapeCustomView.setSelected(false);
            // A null mode keeps the buffer mode the session already has.
            if (mode == null) mode = session.getBufferMode();
            session.setBufferMode(mode);
            // Modes other than CLEAR and CUSTOM leave every option unselected.
            switch (mode) {
                case CLEAR:
                    setClearSelected(true);
                    setCustomSelected(false);
                    break;
                case CUSTOM:
                    setClearSelected(false);
                    setCustomSelected(true);
                    break;
                default:
                    break;
            }
        } else {
            playback.setQualityMenuShown(false);
            toolbar.setItemSelected(ActionType.QUALITY, false);
        }
    }

    /**
     * Deselects the quality item and hides the menu when the session is neither playing nor
     * paused, or when it plays a CloudChannel. A playing or paused non-cloud channel is left
     * unchanged.
     */
    private void updateToolbarOnState(PlayItem session) {
        if (session.getState() == PlayItem.PlayState.PLAYING || session.getState() == PlayItem.PlayState.PAUSE) {
            if (session.getPlayback() instanceof CloudChannel) {
                toolbar.setItemSelected(ActionType.QUALITY, false);
                playback.setQualityMenuShown(false);
                return;
            }
        } else {
            toolbar.setItemSelected(ActionType.QUALITY, false);
            playback.setQualityMenuShown(false);
        }
    }

    /**
     * Handles the outcome of a custom-quality edit. With a null session it returns before the
     * changing flag is reset; in every other case changing is cleared first.
     */
    public void applyStreamQuality(CompressConfig compressConfig, boolean show) {
        if (session == null) {
            return;
        }

        setChanging(false);
        // Only playing or paused sessions are updated. The two casts throw ClassCastException if
        // the session holds other types.
        if (session.getState() == PlayItem.PlayState.PLAYING || session.getState() == PlayItem.PlayState.PAUSE) {
            ChannelInfo activeChannel = (ChannelInfo) session.getPlayback();
            DeviceDetail deviceInfo = (DeviceDetail) session.getLiveStream();
            if (deviceInfo != null && activeChannel != null) {
                // With show false, this only displays the device and channel information through
                // showInfo.
                if (show) {
                    // update custom quality
                    QualitySelection selection = deviceInfo.getUpdateStatus();
                    if (compressConfig != null) {
                        // update server quality
                        PeltaNixProvider.getInstance().checkAccess(activeChannel, compressConfig);
                        // When checkDenied returns true, the window is stopped and a replay is
                        // requested. If that request fails, the current ErrorRegistry error code
                        // is shown.
                        if (PeltaNixProvider.getInstance().checkDenied(deviceInfo, activeChannel)) {
                            // The window is stopped before the replay request, and restorePlayback
                            // runs only when the request succeeds.
                            playback.getWindowController().stopWindow(session, false);
                            if (playback.getWindowController().tryPlayRequest(session, activeChannel, true)) {
                                playback.restorePlayback();
                            } else {
                                DeviceNameFormatter.showError(session, deviceInfo.getName(),
                                        activeChannel.getChannelNo(),
                                        String.valueOf(ErrorRegistry.getCurrentError().getErrorCode()), true);

                            }
                        } else {
                            // Writes the device's current selection back into the channel's custom
                            // quality, then shows the modify-failure message. This branch needs
                            // getCustomQuality() to be non-null.
                            activeChannel.getCustomQuality().setResolution(selection.getSelectedResolution().getCode());
                            activeChannel.getCustomQuality().setBitrate(selection.getSelectedBitrate().getCode());
                            activeChannel.getCustomQuality().setFrameRate(selection.getSelectedFramerate().getCode());
                            DeviceNameFormatter.showError(session, deviceInfo.getName(),
                                    activeChannel.getChannelNo(),
                                    R.string.kModifyQualityFail, true);
                        }
                    } else {
                        // no compress config, store the current selection as custom quality
                        activeChannel.setCustomQuality(new QualityParams(
                                selection.getSelectedResolution().getCode(),
                                selection.getSelectedFramerate().getCode(),
                                selection.getSelectedBitrate().getCode()));

                    }
                } else {
                    DeviceNameFormatter.showInfo(session, deviceInfo, activeChannel);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Changes only the view for the current orientation, which is read from the application
     * monitor at call time.
     */
    private void setClearSelected(boolean selected) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            landscapeClearView.setSelected(selected);
        } else {
            portraitClearView.setSelected(selected);
        }
    }

    /**
     * Uses the same orientation rule as setClearSelected, applied to the custom option.
     */
    private void setCustomSelected(boolean selected) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            landscapeCustomView.setSelected(selected);
        } else {
            portraitCustomView.setSelected(selected);
        }
    }

    /**
     * The tablet popup and the phone quality bar use different view ids for the same options,
     * which is why onClick lists both sets of ids.
     */
    private void initViews() {
        createPopup();
        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            portraitClearView = (AlwaysMarqueeTextView) popup.getContentView().findViewById(R.id.quality_clear_textview);
            portraitCustomView = (AlwaysMarqueeTextView) popup.getContentView().findViewById(R.id.quality_custom_textview);
        } else {
            portraitClearView = (AlwaysMarqueeTextView) portraitPanel.findViewById(R.id.quality_clear);
            portraitCustomView = (AlwaysMarqueeTextView) portraitPanel.findViewById(R.id.quality_custom);
        }
        portraitClearView.setOnClickListener(this);
        portraitCustomView.setOnClickListener(this);

        // 横屏下的View
        ((LinearLayout) landscapePanel.findViewById(R.id.landscape_page_splite_frame)).setVisibility(View.GONE);
        ((LinearLayout) landscapePanel.findViewById(R.id.landscape_ptz_control_frame)).setVisibility(View.GONE);
        ((LinearLayout) landscapePanel.findViewById(R.id.landscape_quality_control_frame)).setVisibility(View.VISIBLE);
        // The fluent option is hidden here, as createPopup hides it in the popup, so that only
        // clear and custom remain.
        landscapePanel.findViewById(R.id.landscape_quality_fluent).setVisibility(View.GONE);

        landscapeClearView = (AlwaysMarqueeTextView) landscapePanel.findViewById(R.id.landscape_quality_clear_tv);
        landscapeClearView.setOnClickListener(this);
        landscapeCustomView = (AlwaysMarqueeTextView) landscapePanel.findViewById(R.id.landscape_quality_custom_tv);
        landscapeCustomView.setOnClickListener(this);
    }

    /**
     * Hides the quality item only for a CloudChannel on a Device; every other pairing shows it.
     */
    private void updateToolbarQuality(PlayItem session) {
        if (session.getPlayback() instanceof CloudChannel && session.getLiveStream() instanceof Device) {
            toolbar.setItemVisible(ActionType.QUALITY, false);
        } else {
            toolbar.setItemVisible(ActionType.QUALITY, true);
        }
    }

    /**
     * Custom quality can be edited only when PeltaNixProvider supports the channel and the
     * device is connected. With b true, an inline dialog opens. With b false,
     * PlaybackCustomQualityActivity opens and its result comes back under request code 999. The
     * changing flag marks an edit in progress. When editing is not supported, an error is shown
     * and refreshQuality restores the selection.
     */
    private void useDialog(boolean b) {
        DeviceDetail d = (DeviceDetail) session.getLiveStream();
        ChannelInfo c = (ChannelInfo) session.getPlayback();
        boolean canOperate;
        canOperate = PeltaNixProvider.getInstance().checkAccess(d, c);
        if (canOperate) {
            // The connection is checked only after access is granted, so getDeviceState is not
            // reached when access fails. On booleans, & gives the same result as && here.
            canOperate = canOperate & d.getDeviceState().isConnected();
        }
        if (canOperate) {
            if (b) {
                showCustomDialog();
            } else {
                Intent intent = new Intent();
                // The activity receives the device by its timestamp and the channel by its id and
                // type.
                intent.putExtra("convert_device_db_id", session.getLiveStream().getTimestamp());
                intent.putExtra("convert_channel_id", session.getPlayback().getChannelId());
                intent.putExtra("convert_channel_type", session.getPlayback().getChannelType());
                intent.setClass(playback.getActivity(), PlaybackCustomQualityActivity.class);
                playback.startActivityForResult(intent, 999);
                if (CustomApplication.getInstance().getMonitor().isLandscape()) {
                    playback.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    playback.getActivity().overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
                }
            }
            // changing is set on both the dialog path and the activity path.
            setChanging(true);
        } else {
            DeviceNameFormatter.showError(session, session.getLiveStream().getName(),
                    session.getPlayback().getChannelNo(),
                    R.string.kNetDvrErrorNoSupport, true);

            refreshQuality(session);
        }
    }

    /**
     * The toolbar listener is always added. The popup size source and callback are attached only
     * when popup is non-null.
     */
    private void initListeners() {
        QualityClickListener listener = new QualityClickListener(this);
        toolbar.addOnItemClickListener(listener);

        if (popup == null) return;
        popup.setSizeSource(new QualityPopupSizeProvider(this));
        QualityPopupCallback callback = new QualityPopupCallback(this);
        popup.setPopupCallback(callback);
    }

    /**
     * A null or inactive session hides the menu and panel but leaves the session field unchanged.
     * An active session reopens the menu if the toolbar item is still selected. It is adopted only
     * when it pairs a ChannelInfo with a DeviceDetail, and the mode comes from the stored custom
     * quality: non-null gives CUSTOM, null gives CLEAR.
     */
    private void onSessionChanged(PlayItem session) {
        if (session == null || !(session.getState() == PlayItem.PlayState.PLAYING || session.getState() == PlayItem.PlayState.PAUSE)) {
            playback.setQualityMenuShown(false);
            if (isPanelShown()) {
                setPanelVisible(false);
            }
        } else {
            if (toolbar.isItemSelected(ActionType.QUALITY)) {
                playback.setQualityMenuShown(true);
            }
            if (session.getPlayback() instanceof ChannelInfo && session.getLiveStream() instanceof DeviceDetail) {
                this.session = session;
                currentChannel = session.getPlayback();
                if (isPanelShown()) {
                    updateCustomEnabled();
                }
                applyQualityMode(((ChannelInfo) currentChannel).getCustomQuality() != null ? PlayItem.BufferMode.CUSTOM : PlayItem.BufferMode.CLEAR);
            }
            // Toolbar visibility is updated for every active session, whether or not it was
            // adopted.
            updateToolbarQuality(session);
        }
    }

    /**
     * Closes the speed menu first so it is not left open beside this one. Then the flag, frame,
     * toolbar item and fragment menu all take the same value, and the record control refreshes for
     * the current session.
     */
    public void setPanelVisible(boolean visible) {
        if (playback.isSpeedShown()) {
            toolbar.setItemSelected(ActionType.PLAY_SPEED, false);
            playback.setSpeedMenuShown(false);
        }

        setPanelShown(visible);
        setFrameVisible(visible);
        toolbar.setItemSelected(ActionType.QUALITY, visible);
        playback.setQualityMenuShown(visible);
        playback.getToolbarController().getRecordControl().updateToolbarOnState(session);
    }

    /**
     * The popup is anchored to the fragment's content view and uses the quality toolbar layout.
     */
    private void createPopup() {
        popup = new LayoutPopup(playback.getContentView());
        popup.setContentLayout(R.layout.tool_bar_pop_quality);
        View view = popup.getContentView();
        view.findViewById(R.id.quality_fluent_textview).setVisibility(View.GONE);
    }

    /**
     * The toolbar is updated before the session is adopted. The session must be non-null here,
     * because updateToolbarOnState calls getState on it before onSessionChanged's own null check.
     */
    public void refreshQuality(PlayItem session) {
        updateToolbarOnState(session);
        onSessionChanged(session);
    }

    public void setChanging(boolean changing) {
        this.changing = changing;
    }

    public boolean isChanging() {
        return changing;
    }

    private void setPanelShown(boolean shown) {
        this.panelShown = shown;
    }

    private boolean isPanelShown() {
        return panelShown;
    }

    /**
     * Each call builds a new view and dialog and replaces the previous references. The dialog
     * closes on an outside touch or on back, and only the confirm button gets a listener.
     */
    private void showCustomDialog() {
        qualityDialog = new CustomQualityView(playback.getContext());
        qualityDialog.bindChannel(this, session.getLiveStream().getTimestamp(), session.getPlayback().getChannelId(),
                session.getPlayback().getChannelType());

        CommonDialog.Builder builder = new CommonDialog.Builder(playback.getContext());
        builder.setCustomContent(qualityDialog);
        builder.setPositiveButton(R.string.kConfirm, new QualityDialogListener(this));
        customDialog = builder.create();
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    /**
     * Only the panel for the current orientation changes, so the other orientation's panel keeps
     * whatever visibility it had.
     */
    private void setFrameVisible(boolean visible) {
        boolean isLandscape = CustomApplication.getInstance().getMonitor().isLandscape();
        if (visible) {
            if (isLandscape) {
                landscapePanel.setVisibility(View.VISIBLE);
            } else {
                portraitPanel.setVisibility(View.VISIBLE);
            }
        } else {
            if (isLandscape) {
                landscapePanel.setVisibility(View.GONE);
            } else {
                portraitPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null currentChannel fails the instanceof test and disables the custom option on both
     * panels.
     */
    private void updateCustomEnabled() {
        if (currentChannel instanceof ChannelInfo) {
            portraitCustomView.setEnabled(true);
            landscapeCustomView.setEnabled(true);
        } else {
            portraitCustomView.setEnabled(false);
            landscapeCustomView.setEnabled(false);
        }
    }

    /**
     * session.getBufferMode is read before anything else, so a session must be set before any
     * option is tapped.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        PlayItem.BufferMode showMode = session.getBufferMode();
        switch (id) {
            case R.id.quality_clear_textview:
            case R.id.quality_clear:
            case R.id.landscape_quality_clear_tv:
                // Tapping the mode that is already shown only closes the popup.
                if (showMode == PlayItem.BufferMode.CLEAR) {
                    if (popup != null) {
                        popup.dismiss();
                    }
                    return;
                }
                // The replay request comes before the window is stopped. Only when the request
                // succeeds is the mode switched to CLEAR and playback restored; otherwise nothing
                // changes.
                if (playback.getWindowController().tryPlayRequest(session, (ChannelInfo) session.getPlayback(), false)) {
                    playback.getWindowController().stopWindow(session, false);
                    applyQualityMode(PlayItem.BufferMode.CLEAR);
                    playback.restorePlayback();
                }
                break;
            case R.id.quality_custom:
            case R.id.landscape_quality_custom_tv:
                // The phone and landscape custom options open the activity and leave the panel as
                // it is.
                useDialog(false);
                break;
            // The tablet popup option opens the inline dialog and then closes the popup.
            case R.id.quality_custom_textview:
                useDialog(true);
                if (popup != null) {
                    popup.dismiss();
                }
                break;
        }
    }
}
