/*
 * Keeps only one group of the activity's expandable quality list open: when a group expands, every
 * other group collapses.
 */
package app.playback.control.popup;

import android.widget.ExpandableListView;

import com.NORLEFEN.NVMS7000.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class QualityGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    private final PlaybackCustomQualityActivity playbackActivity;

    public QualityGroupExpandListener(PlaybackCustomQualityActivity playbackActivity) {
        this.playbackActivity = playbackActivity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The group count is read from the adapter on each pass. For example, with three groups
        // and group 1 expanding, groups 0 and 2 are collapsed.
        for (int groupPosition1 = 0; groupPosition1 < PlaybackCustomQualityActivity.getAdapter(playbackActivity).getGroupCount(); groupPosition1++) {
            if (groupPosition != groupPosition1) {
                PlaybackCustomQualityActivity.getQualityList(playbackActivity).collapseGroup(groupPosition1);
            }
        }
    }

}
