/*
 * Runs when storage permission is granted. It starts a LoadMediaTask on the shared thread pool to
 * reload the media list in the background.
 */
package app.images;

import android.os.AsyncTask;

import app.ui.permission.PermissionCallback;

public class MediaLoadCallback
        implements PermissionCallback {
    public MediaLoadCallback(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.new LoadMediaTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
    }

    public final PictureVideoFragment fragment;
}
