/*
 * Posted to the main looper when OblatixPlayback is built off the main thread; it creates a
 * main-thread Handler that calls back into the player and gives it to ezPlayer.
 */
package app.playback.player;

import android.os.Handler;

public class HandlerInitTask implements  Runnable
{
    public final OblatixPlayback owner;

    public HandlerInitTask(OblatixPlayback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        OblatixPlayback.setHandler(this.owner, new Handler(this.owner));
        this.owner.ezPlayer.setHandler(OblatixPlayback.getHandler(this.owner));
    }
}
