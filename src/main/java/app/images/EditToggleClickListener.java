/*
 * Click handler for the title bar's right button that switches the fragment between browsing mode
 * and selection (edit) mode.
 */
package app.images;

import android.view.View;

public class EditToggleClickListener
        implements View.OnClickListener {
    public EditToggleClickListener(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PictureVideoFragment.onEditClicked(fragment);
    }

    public final PictureVideoFragment fragment;
}
