package app.liveview;

/**
 * Routes sound events to the channel manager: a click on sound that is on mutes the window, one on
 * sound that is off unmutes it. Stopping sound mutes every eligible window.
 */
public class PlaybackStateListener2
        implements AudioController.AudioListener {

    public final LiveViewFragment owner;

    public PlaybackStateListener2(LiveViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSoundStopped() {
        LiveViewFragment.getChannelManagerOf(owner).pauseAll();
    }

    /**
     * The result is pauseWindow's result, so it is false for a window that is not playing, has
     * channel index 3, or fails to mute.
     */
    @Override
    public boolean onSoundEnabled(PlayItem currentItem) {
        return LiveViewFragment.getChannelManagerOf(owner).pauseWindow(currentItem);
    }

    @Override
    public boolean onSoundDisabled(PlayItem currentItem) {
        return LiveViewFragment.getChannelManagerOf(owner).resumeWindow(currentItem);
    }
}
