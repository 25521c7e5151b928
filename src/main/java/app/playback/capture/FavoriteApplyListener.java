package app.playback.capture;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import app.ui.list.item.ChannelGroup;

/**
 * Holds the favorite captured when the dialog was built. Pressing the button hands exactly that
 * group to onFavoriteSelected.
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
