/*
 * Checks a request to add the selected channels as a favorite before opening the popup's favorite
 * dialog. It refuses when GroupManager already holds 32 or more groups. It also refuses when the
 * channel adapter returns null or no selected items. Each refusal shows a toast with a resource
 * string taken through the popup's parent view context, then returns.
 */
package app.playback.capture;

import android.view.View;

import app.group.GroupManager;
import app.ui.list.item.ChannelInfo;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;

import java.util.List;

public class FavoriteClickListener implements View.OnClickListener {

    public final ChannelPopup favoriteDialog;

    public FavoriteClickListener(ChannelPopup favoriteDialog) {
        this.favoriteDialog = favoriteDialog;
    }

    @Override
    public void onClick(View v) {
        // The group limit is checked before the selection, so a full list reports that even when
        // nothing is selected.
        if (GroupManager.getInstance().getGroups().size() >= 32) {
            String resStr = this.favoriteDialog.parent.getContext().getResources().getString(R.string.kErrorFavoriteNumFull);
            ToastHelper.showToastWithDelay(this.favoriteDialog.parent.getContext(), resStr, 2000);
            return;
        }
        List<ChannelInfo> selected = this.favoriteDialog.channelAdapter.collectSelectedItems();
        if (selected == null || selected.size() == 0) {
            String resStr = this.favoriteDialog.parent.getContext().getResources().getString(R.string.kSelectAtLeastOneChannel);
            ToastHelper.showToast(this.favoriteDialog.parent.getContext(), resStr, 2000);
            return;
        }
        this.favoriteDialog.showFavoriteDialog();
    }
}
