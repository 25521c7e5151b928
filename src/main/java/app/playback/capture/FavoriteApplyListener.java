package app.playback.capture;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import app.ui.list.item.ChannelGroup;

/**
 * Holds the favorite captured when the delete prompt was built. Pressing its confirm button
 * deletes exactly that group.
 */
public class FavoriteApplyListener implements DialogInterface.OnClickListener {

    public final MutiChannelActivity activity;
    public final ChannelGroup favorite;

    public FavoriteApplyListener(MutiChannelActivity activity, ChannelGroup favorite) {
        this.activity = activity;
        this.favorite = favorite;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteFavorite(favorite);
    }
}
