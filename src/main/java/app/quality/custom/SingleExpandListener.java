package app.quality.custom;

import android.widget.ExpandableListView;

/**
 * OnGroupExpandListener implementation.
 * Keeps only one group expanded at a time.
 */
public class SingleExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final QualityCustomLayout qualityList;

    /**
     * @param list QualityCustomLayout
     */
    public SingleExpandListener(QualityCustomLayout list) {
        this.qualityList = list;
    }

    /**
     * Called back when a group is expanded.
     * Any other expanded group will be collapsed.
     * 设置所有其他的组折叠
     *
     * @param groupPosition int.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every group except the one just expanded, so at most one group stays open at a
        // time.
        for (int i = 0; i < QualityCustomLayout.getAdapter(this.qualityList).getGroupCount(); i++) {
            if (groupPosition != i) {
                QualityCustomLayout.getListView(this.qualityList).collapseGroup(i);
            }
        }
    }
}
