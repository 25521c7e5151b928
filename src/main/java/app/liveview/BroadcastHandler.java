/*
 * Screens implement onReceive to get the app's broadcasts. onBroadcast passes each one to
 * onReceive unchanged.
 */
package app.liveview;

import android.content.Context;
import android.content.Intent;

/**
 * A screen's handler of the app's broadcasts, registered with the broadcast registry.
 */
public interface BroadcastHandler {
    void onReceive(Context context, Intent intent);

    /** The registry's dispatcher hands each broadcast on by this name. */
    default void onBroadcast(Context context, Intent intent) {
        onReceive(context, intent);
    }
}
