/*
 * Dialog button handler that empties the fragment's pending share URI list. It is the share
 * dialog's cancel button, so nothing gets shared.
 */
package app.images;

import android.content.DialogInterface;

public class ClearSelectionListener
        implements DialogInterface.OnClickListener {
    public ClearSelectionListener(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PictureVideoFragment.getShareUris(fragment).clear();
    }

    public final PictureVideoFragment fragment;
}
