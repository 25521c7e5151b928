/*
 * Runs on the fragment's handler after LayoutChangeListener posts it on tablets. It lays out the
 * window controller's windows inside that controller's window group.
 */
package app.playback.control;

public class LayoutUpdateTask implements Runnable {

    public final LayoutChangeListener layoutListener;

    public LayoutUpdateTask(LayoutChangeListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {

        PlaybackFragment.controlOf(layoutListener.playback).layoutWindows(PlaybackFragment.controlOf(layoutListener.playback).getWindowGroup(),
                PlaybackFragment.controlOf(layoutListener.playback).getWindows());
    }
}
