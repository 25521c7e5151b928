/*
 * Confirm handler for the share dialog. It shares the URIs already collected with the video flag
 * set, since that dialog is only shown when videos are selected.
 */
package app.images;

import android.content.DialogInterface;

public class ShareConfirmListener
        implements DialogInterface.OnClickListener {
    public ShareConfirmListener(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PictureVideoFragment.shareFromOther(fragment, true);
    }

    public final PictureVideoFragment fragment;
}
