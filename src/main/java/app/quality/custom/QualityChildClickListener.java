package app.quality.custom;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * OnChildClickListener implementation.
 */
public class QualityChildClickListener implements ExpandableListView.OnChildClickListener {

    public final QualityCustomLayout qualityList;

    /**
     * @param list QualityCustomLayout
     */
    public QualityChildClickListener(QualityCustomLayout list) {
        this.qualityList = list;
    }

    /**
     * Selects the clicked option.
     *
     * @param parent {@link ExpandableListView}， clicked list.
     * @param v {@link View}, clicked view.
     * @param groupPosition int.
     * @param childPosition int.
     * @param id long.
     *
     * @return boolean
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Stores the clicked option as the selection of its group. Returning false reports the
        // click as not handled by this listener.
        QualityCustomLayout.callApplyOption(this.qualityList, groupPosition, childPosition);
        return false;
    }
}
