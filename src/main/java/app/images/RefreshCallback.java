/*
 * Callback run when deletion is confirmed; it makes the fragment delete the selected items and
 * rebuild its list.
 */
package app.images;

public class RefreshCallback
        implements VoidCallback {
    public RefreshCallback(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        PictureVideoFragment.onDataChanged(fragment);
    }

    public final PictureVideoFragment fragment;
}
