/*
 * Adapter callback that forwards a thumbnail tap to the fragment's item click handling. It passes
 * the group and child positions and the ImageView that the fragment shows or hides as the
 * selection mark.
 */
package app.images;

import android.widget.ImageView;

public class ItemClickListener
        implements ImageGroupAdapter.ThumbnailBinder {
    public ItemClickListener(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindImage(int groupPosition, int childPosition, ImageView imageView) {
        PictureVideoFragment.onItemClicked(fragment, groupPosition, childPosition, imageView);
    }

    public final PictureVideoFragment fragment;
}
