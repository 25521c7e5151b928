/*
 * Passes every broadcast intent it receives to LiveViewFragment.handleIntent for its fragment; the
 * context argument is not used.
 */
package app.liveview;

import android.content.Context;
import android.content.Intent;

/**
 * 广播监听
 *
 */
public class PlaybackReceiver implements BroadcastHandler {

    public final LiveViewFragment fragment;

    public PlaybackReceiver(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LiveViewFragment.handleIntent(fragment, intent);
    }
}
