/*
 * Removes the display callback from the owning player's port; it runs on the thread started by
 * DisplayCallback.onDisplay.
 */
package app.playback.player;

import org.MediaPlayer.PlayM4.Player;

public class DisplayResetTask implements Runnable
{
    public final DisplayCallback owner;

    public DisplayResetTask(DisplayCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Player.getInstance().setDisplayCB(owner.owner.playPort, null);
    }
}
