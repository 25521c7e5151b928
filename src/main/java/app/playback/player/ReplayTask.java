/*
 * Runs on its own thread once countTick reaches its threshold. It raises OblatixSdkErrorMapper
 * code 70001, starts an asynchronous stop, clears the counter and removes the tick listener.
 */
package app.playback.player;

import app.oblatix.error.OblatixSdkErrorMapper;

public class ReplayTask implements Runnable
{
    public final OblatixPlayback owner;

    public ReplayTask(OblatixPlayback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        OblatixSdkErrorMapper.getInstance().raise(70001);
        OblatixPlayback.stopAsync(this.owner);
        OblatixPlayback.setTranspondCount(this.owner, 0);
        PeriodicTicker.getInstance().removeTickListener(
                OblatixPlayback.getSoundListener(this.owner));
    }
}
