/*
 * Display callback that treats a rendered frame as proof the player is ready: it marks the owner
 * ready, releases any waiter on its readyLatch, then unregisters itself from a new thread.
 */
package app.playback.player;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class DisplayCallback implements PlayerCallBack.PlayerDisplayCB
{
    public final BasePlayer owner;

    public DisplayCallback(BasePlayer owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDisplay(
            int port,
            byte[] data,
            int dataLength,
            int width,
            int height,
            int frameTime,
            int dataType,
            int reserved)
    {
        owner.setReady(true);

        if (owner.readyLatch.getCount() > 0)
        {
            owner.readyLatch.countDown();
        }

        new Thread(new DisplayResetTask(this)).start();
    }
}
