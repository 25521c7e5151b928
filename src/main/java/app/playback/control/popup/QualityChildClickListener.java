/*
 * Passes a child tap in the activity's expandable quality list to
 * PlaybackCustomQualityActivity.selectChild, using the group and child positions.
 */
package app.playback.control.popup;

import android.view.View;
import android.widget.ExpandableListView;

import com.NORLEFEN.NVMS7000.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class QualityChildClickListener implements ExpandableListView.OnChildClickListener {
    private final PlaybackCustomQualityActivity playbackActivity;

    public QualityChildClickListener(PlaybackCustomQualityActivity playbackActivity) {
        this.playbackActivity = playbackActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The clicked view and the row id are ignored. Only the two positions identify the chosen
        // option.
        PlaybackCustomQualityActivity.selectChild(playbackActivity, groupPosition, childPosition);
        // 返回 false，不消费该点击事件
        return false;
    }

}
