/*
 * Rebuilds the fragment's group list from the media repository. It clears the list, then adds one
 * MediaGroup per group title that has items. The fragment posts it to the UI thread, so the
 * adapter's backing list changes there.
 */
package app.images;

import app.device.model.MediaGroup;
import app.device.model.MediaItem;

import java.util.List;

public class RefreshGroupsTask
        implements Runnable {
    public RefreshGroupsTask(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PictureVideoFragment.getItems(fragment).clear();
        List<String> titles = PictureVideoFragment.getManager(fragment).getGroupTitles();
        if ((titles != null) && (!titles.isEmpty())) {
            for (String title : titles) {
                List<MediaItem> mediaItems = PictureVideoFragment.getManager(fragment).getItems(title);
                // Titles whose item list is null or empty are skipped, so no empty group header is
                // shown.
                if ((mediaItems != null) && (!mediaItems.isEmpty())) {
                    MediaGroup group = new MediaGroup(title, mediaItems);
                    PictureVideoFragment.getItems(fragment).add(group);
                }
            }
        }
    }

    public final PictureVideoFragment fragment;
}
