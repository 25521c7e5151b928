/*
 * Handles the popup's add button by collecting the selected channels from the adapter of the
 * current tab: channelAdapter for tab 0, deviceAdapter for tab 1. If none are selected, it shows a
 * toast and stops. Otherwise it passes the list to that tab's callback, either endTimeCallback or
 * startTimeCallback, and then calls the popup's onPause.
 */
package app.playback.capture;

import android.view.View;

import app.ui.list.item.ChannelInfo;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;
import java.util.List;

public class AddSelectedListener implements View.OnClickListener {
    public final ChannelPopup owner;

    public AddSelectedListener(ChannelPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        List<ChannelInfo> channels = new ArrayList<>();
        // Any other tab index collects nothing and goes straight to onPause.
        switch (this.owner.tabIndex) {
            case 0:
                if(this.owner.channelAdapter != null) {
                    channels.addAll(this.owner.channelAdapter.collectSelectedItems());
                }
                if(channels.isEmpty()) {
                    ChannelPopup parent = this.owner;
                    ToastHelper.showToast(parent.parent.getContext(), R.string.kSelectAtLeastOneChannel, 2000);
                    // Returning here skips both the callback and onPause.
                    return;
                }
                if(this.owner.endTimeCallback != null) {
                    this.owner.endTimeCallback.onResult(channels);
                }
                break;
            case 1:
                channels = new ArrayList<>();
                if(this.owner.deviceAdapter != null) {
                    channels.addAll(this.owner.deviceAdapter.collectSelectedItems());
                }
                if(channels.isEmpty()) {
                    ChannelPopup parent = this.owner;
                    ToastHelper.showToast(parent.parent.getContext(), R.string.kSelectAtLeastOneChannel, 2000);
                    return;
                }
                if(this.owner.startTimeCallback != null) {
                    this.owner.startTimeCallback.onResult(channels);
                }
                break;
        }
        this.owner.onPause();
    }
}
