/*
 * PlayM4 end-of-play callback: sets the owner's audioOn flag, which makes ProgressUpdater stop
 * reporting, then notifies the stop listener if one is set.
 */
package app.playback.player;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class PlayEndCallback implements PlayerCallBack.PlayerPlayEndCB
{
    public final BasePlayer owner;

    public PlayEndCallback(BasePlayer owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPlayEnd(int port)
    {
        owner.audioOn = true;
        if (null != owner.stopListener)
        {
            owner.stopListener.onStop();
        }
    }
}
