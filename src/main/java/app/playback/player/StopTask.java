/*
 * Background stop started by startStopThread: stops the owner, then notifies the completion
 * listener, read once into a local, if one is set.
 */
package app.playback.player;

public class StopTask implements Runnable
{
    public final OblatixPlayback owner;

    public StopTask(OblatixPlayback owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.stop();
        PlayerListener.CompletionListener listener = this.owner.stateListener;
        if (null != listener)
        {
            listener.onCompletion();
        }
    }
}
