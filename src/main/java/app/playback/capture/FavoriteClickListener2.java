/*
 * Handles the favorite button by refusing when 32 or more groups already exist and otherwise
 * requiring at least one selected channel before opening the favorite dialog.
 */
package app.playback.capture;

import android.view.View;

import app.group.GroupManager;
import app.ui.list.item.ChannelInfo;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import java.util.List;

public class FavoriteClickListener2 implements View.OnClickListener {
    public final MutiChannelActivity activity;

    public FavoriteClickListener2(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With 32 groups, the full-list toast appears. With 31, the listener goes on to check the
        // selection.
        if(GroupManager.getInstance().getGroups().size() >= 32) {
            String str = this.activity.getResources().getString(R.string.kErrorFavoriteNumFull);
            ToastHelper.showToastWithDelay(this.activity, str, 2000);
        } else {
            List<ChannelInfo> items = this.activity.adapter.collectSelectedItems();
            // A null list and an empty list both count as no selection.
            if(items == null || items.size() == 0) {
                String str = this.activity.getResources().getString(R.string.kSelectAtLeastOneChannel);
                ToastHelper.showToast(this.activity, str, 2000);
                return;
            }
            this.activity.createFavoriteDialog();
        }
    }
}
