/*
 * Periodic task that reports OblatixPlayback's position. A tick is skipped unless the owner is
 * playing, no stop was requested, audioOn is unset and a time other than -1 is available; that OSD
 * time then goes to the position listener.
 */
package app.playback.player;

import app.log.PeriodicTaskRunner;

public class ProgressUpdater implements PeriodicTaskRunner.PeriodicTask
{
    public final OblatixPlayback owner;

    public ProgressUpdater(OblatixPlayback owner)
    {
        this.owner = owner;
    }

    @Override
    public void execute()
    {
        if (BasePlayer.PlayState.PLAY != owner.playState)
        {
            return;
        }
        if (owner.stopRequested)
        {
            return;
        }
        if (owner.audioOn)
        {
            return;
        }
        long time = owner.getPlaybackTime();
        if (-1 == time)
        {
            return;
        }
        // 回调进度
        PlayerListener.PositionListener listener = owner.positionListener;
        if (null != listener)
        {
            listener.onPosition(time);
        }

    }
}
