/*
 * Toolbar delete button handler that opens the fragment's prebuilt confirmation dialog rather than
 * deleting anything itself.
 */
package app.images;

import android.view.View;

public class DeleteClickListener
        implements View.OnClickListener {
    public DeleteClickListener(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PictureVideoFragment.showDeleteDialog(fragment);
    }

    public final PictureVideoFragment fragment;
}
