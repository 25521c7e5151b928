/*
 * Receives SDK exception events and posts an IntercomErrorTask to the fragment's handler for each
 * one, whatever its type and code.
 */
package app.liveview;

import app.sdk.EventDispatcher;

/**
 * 对讲异常回调
 *
 */
public class SurfaceChangeListener implements EventDispatcher.EventListener {

    public final LiveViewFragment fragment;

    public SurfaceChangeListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onException(int type, int code) {
        LiveViewFragment.getHandlerOf(fragment).post(new IntercomErrorTask(this));
    }
}
