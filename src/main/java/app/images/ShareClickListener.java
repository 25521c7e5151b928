/*
 * Share button handler that ignores a click within one second of the previous click, and otherwise
 * collects and shares the selected items.
 */
package app.images;

import android.view.View;

public class ShareClickListener
        implements View.OnClickListener {
    public ShareClickListener(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!PictureVideoFragment.isDoubleClick(fragment)) {
            PictureVideoFragment.shareSelectedFromView(fragment);
        }
    }

    public final PictureVideoFragment fragment;
}
