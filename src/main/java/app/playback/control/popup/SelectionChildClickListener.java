/*
 * Passes a child tap in CustomQualityView's expandable list to CustomQualityView.selectChild,
 * using the group and child positions; the row id and the view are ignored.
 */
package app.playback.control.popup;

import android.view.View;
import android.widget.ExpandableListView;

public class SelectionChildClickListener implements ExpandableListView.OnChildClickListener {

    private final CustomQualityView qualityDialog;

    public SelectionChildClickListener(CustomQualityView qualityDialog) {
        this.qualityDialog = qualityDialog;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CustomQualityView.selectChild(qualityDialog, groupPosition, childPosition);
        // 返回 false，不消费该点击事件
        return false;
    }
}
