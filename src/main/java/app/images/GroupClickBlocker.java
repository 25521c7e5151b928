/*
 * Consumes every group header click by returning true, so a tap never collapses or expands a
 * group. The groups are expanded in code instead.
 */
package app.images;

import android.view.View;
import android.widget.ExpandableListView;

public class GroupClickBlocker
        implements ExpandableListView.OnGroupClickListener {
    public GroupClickBlocker(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
    }

    public final PictureVideoFragment fragment;
}
