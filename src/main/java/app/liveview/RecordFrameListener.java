/*
 * When a window's player changes, asks the fragment's channel manager to show or hide that
 * window's record frame according to the channel's recording flag.
 */
package app.liveview;

public class RecordFrameListener
        implements RecordControl.PlayerChangeCallback {

    public final LiveViewFragment owner;

    public RecordFrameListener(LiveViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerChanged(PlayItem item) {
        LiveViewFragment.getChannelManagerOf(owner).setRecordState(item);
    }
}
