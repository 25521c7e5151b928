/*
 * Ticker listener OblatixPlayback uses in verbose mode; each tick advances its counter through
 * countTick.
 */
package app.playback.player;

public class PositionTask implements PeriodicTicker.TickListener
{
    public final OblatixPlayback owner;

    public PositionTask(OblatixPlayback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onTick()
    {
        OblatixPlayback.onPositionTick(this.owner);
    }
}
