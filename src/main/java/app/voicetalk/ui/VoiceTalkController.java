/*
 * Drives voice talk for the live-view window the panel reports. It tracks the playing session,
 * shows and selects the toolbar talk item in both orientations, and on a click either stops talk
 * or starts it in NVR or IPC mode. Tablets ask for the source in a dialog; other devices use
 * VoiceTalkActivity. Starting sets the mode and stream index, stops any current talk, then opens
 * TalkSession with the channel's session timeout. Outcomes go to the VoiceTalkStateListener, which
 * must be set before a mode is chosen or active talk is stopped.
 */
package app.voicetalk.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.device.business.AccountManager;
import app.client.core.business.audio.talk.TalkSession;
import app.device.manager.DeviceManager;
import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.liveview.LiveViewPanel;
import app.liveview.PlayItem;
import app.playback.util.DeviceNameFormatter;
import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.control.liveview.voicetalk.VoiceTalkActivity;

import frame.gaia.error.ErrorRegistry;

public class VoiceTalkController {
    /**
     * Stream index passed to TalkSession.start: 1 in NVR mode, and derived from the channel by
     * setTalkMode in IPC mode.
     */
    public int streamIndex = 1;
    public int talkMode = 0;// 行业对讲功能 0-nvr端对讲，1-ipc端对讲
    public LiveViewPanel host;
    /**
     * playSession and channel are set together by setPlaySession and stay null unless the session
     * is playing and its stream is not a plain Device.
     */
    public PlayItem playSession;
    public Toolbar primaryToolbar; // 竖屏工具
    public Toolbar secondaryToolbar;// 横屏工具
    public VoiceTalkStateListener callback;
    public DeviceDetail channel;
    /**
     * Source dialog from showSourceDialog, dismissed when a mode is picked; the reference is kept
     * after dismissal.
     */
    public CommonDialog dialog;

    /**
     * onSessionChanged fires after active talk is torn down; onTalkResult fires after a mode
     * choice and reports whether talk started.
     */
    public interface VoiceTalkStateListener {
        void onSessionChanged(PlayItem session);

        void onTalkResult(boolean success);
    }

    /**
     * One shared listener is bound to both toolbars, so the host must already provide both of
     * them.
     */
    public VoiceTalkController(LiveViewPanel host) {
        this.host = host;
        primaryToolbar = host.getPortraitToolbar();
        secondaryToolbar = host.getLandscapeToolbar();
        bindToolbars();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Mode 1 needs channel and playSession set. Example: vendor id 4, playback end index 6 and
     * encode type 3 give stream index 4 + 6 - 3 = 7. Any other mode resets the index to 1.
     */
    public final void setTalkMode(int talkMode) {
        this.talkMode = talkMode;
        if (1 == this.talkMode) {
            streamIndex = channel.getVendorId() + playSession.getPlayback().getEndIndex() - channel.getEncodeType();
        } else {
            streamIndex = 1;
        }
    }

    /**
     * Clearing first ensures a rejected session never leaves the previous session and channel
     * active.
     */
    public void setPlaySession(PlayItem session) {
        playSession = null;
        channel = null;

        // A missing or non-playing session keeps the talk item visible but deselected.
        if (session == null
                || session.getState() != PlayItem.PlayState.PLAYING) {
            primaryToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
            secondaryToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
            primaryToolbar.setItemVisible(Toolbar.ActionType.VOICE_TALK, true);
            secondaryToolbar.setItemVisible(Toolbar.ActionType.VOICE_TALK, true);
            return;
        }

        // A Device stream hides the talk item and leaves no channel; any other stream is cast to
        // DeviceDetail.
        if (session.getLiveStream() instanceof Device) {
            primaryToolbar.setItemVisible(Toolbar.ActionType.VOICE_TALK, false);
            secondaryToolbar.setItemVisible(Toolbar.ActionType.VOICE_TALK, false);
            return;
        }
        // Selection mirrors the session's own flag, which tryStartTalk sets when a start attempt
        // reaches TalkSession.
        playSession = session;
        channel = (DeviceDetail) session.getLiveStream();
        primaryToolbar.setItemVisible(Toolbar.ActionType.VOICE_TALK, true);
        primaryToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, session.isSelected());
        secondaryToolbar.setItemVisible(Toolbar.ActionType.VOICE_TALK, true);
        secondaryToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, session.isSelected());
    }

    public static PlayItem getPlaySession(VoiceTalkController controller) {
        return controller.playSession;
    }

    public static LiveViewPanel getHost(VoiceTalkController controller) {
        return controller.host;
    }

    public void setCallback(VoiceTalkStateListener callback) {
        this.callback = callback;
    }

    /**
     * Only while talking, it removes the first device whose session timeout equals the talk
     * session id, clears TalkSession and notifies the callback. Both toolbar items are deselected
     * either way.
     */
    public void stopVoiceTalk() {
        if (TalkSession.getInstance().isTalking()) {
            for (DeviceDetail d : DeviceManager.getInstance().getDevices()) {
                if (d.getSessionTimeout() == TalkSession.getInstance().getSessionId()) {
                    AccountManager.getInstance().removeDevice(d);
                    break;
                }
            }
            TalkSession.getInstance().clear();

            callback.onSessionChanged(playSession);
        }
        primaryToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
        secondaryToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, false);
    }

    /**
     * The mode and stream index are set before stopping current talk so tryStartTalk uses them.
     * playSession must be non-null, because the failure branch reads its name and start index for
     * the error message.
     */
    public final boolean startTalk(int voiceMode) {
        setTalkMode(voiceMode);
        stopVoiceTalk();
        boolean success = tryStartTalk(playSession);
        if (success) {
            primaryToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, true);
            secondaryToolbar.setItemSelected(Toolbar.ActionType.VOICE_TALK, true);
        } else {
            DeviceNameFormatter.showTalkError(playSession,
                    playSession.getLiveStream().getName(),
                    playSession.getPlayback().getStartIndex(),
                    ErrorRegistry.getCurrentError(), true);
        }
        return success;
    }

    /**
     * Returns false for a null or non-playing session, for a non-zero channel status, or when
     * AccountManager refuses the connection. The last two cases leave the selected flag untouched.
     * A failed TalkSession start also removes the channel from AccountManager.
     */
    public final boolean tryStartTalk(PlayItem session) {
        if (session == null) {
            return false;
        }

        if (PlayItem.PlayState.PLAYING != session.getState()) {
            return false;
        }

        boolean success = false;
        if (channel.getStatus() != 0) {
            success = false;
        } else if (AccountManager.getInstance().canConnect(channel)) {
            int timeout = channel.getSessionTimeout();
            success = TalkSession.getInstance().start(timeout, streamIndex, talkMode);
            if (!success) {
                AccountManager.getInstance().removeDevice(channel);
            }
            session.setSelected(success);
        }
        return success;
    }

    public final void bindToolbars() {
        final VoiceTalkToolbarListener listener = new VoiceTalkToolbarListener(this);
        primaryToolbar.addOnItemClickListener(listener);
        secondaryToolbar.addOnItemClickListener(listener);
    }

    /**
     * Shared by the dialog's NVR/IPC options and onVoiceTalkClicked: it closes any dialog, tries
     * to start talk and always reports the outcome.
     */
    public void onModeSelected(int mode) {
        dismissDialog();
        boolean success = startTalk(mode);
        callback.onTalkResult(success);
    }

    /**
     * Request code 666 tags the result delivered to the host controller. The device_db_id extra
     * carries the channel's timestamp. The slide animation is used in landscape and the popup one
     * otherwise.
     */
    public final void openVoiceTalkActivity() {
        Intent intent = new Intent();
        intent.setClass(host.getContext(), VoiceTalkActivity.class);
        intent.putExtra("device_db_id", channel.getTimestamp());
        host.getHostController().startActivityForResult(intent, 666);
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            ((Activity) host.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            ((Activity) host.getContext()).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
        }
    }

    /**
     * The IPC row text is "IP" followed by the localized camera string. Touching outside the
     * dialog or pressing back cancels it without choosing a mode.
     */
    public final void showSourceDialog() {
        View view = LayoutInflater.from(host.getContext()).inflate(R.layout.voice_talk_dialog, null);
        TextView voicetalkNvrLayout = view.findViewById(R.id.voicetalk_nvr_layout);
        TextView voicetalkIpcLayout = view.findViewById(R.id.voicetalk_ipc_layout);
        voicetalkIpcLayout.setText(String.format("%s%s", "IP", host.getContext().getString(R.string.kCamera)));

        CommonDialog.Builder builder = new CommonDialog.Builder(host.getContext());
        builder.setCustomContent(view);
        builder.setNegativeButton(R.string.kCancel, new VoiceTalkCancelListener(this));

        voicetalkNvrLayout.setOnClickListener(new NvrSelectListener(this));
        voicetalkIpcLayout.setOnClickListener(new IpcSelectListener(this));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Needs playSession, which the toolbar listener checks is playing before calling. Active talk
     * on this selected session is stopped. A non-zero playback mode or a vendor id of zero or less
     * goes straight to mode 0. Otherwise the user picks the source.
     */
    public void onVoiceTalkClicked() {
        if (TalkSession.getInstance().isTalking() && playSession.isSelected()) {
            stopVoiceTalk();
        } else if (playSession.getPlayback().getPlaybackMode() != 0
                || channel.getVendorId() <= 0) { // 不支持IPC对讲时选NVR模式
            onModeSelected(0);
        } else {
            if (CustomApplication.getInstance().getMonitor().isTablet()) {
                showSourceDialog();
            } else {
                openVoiceTalkActivity();
            }
        }
    }
}
