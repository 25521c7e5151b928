package app.playback.control.popup;

import android.widget.ExpandableListView;

/**
 * When a group of CustomQualityView's list expands, this collapses every other group so only the
 * expanded one stays open.
 */
public class SelectionGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    private final CustomQualityView qualityDialog;

    public SelectionGroupExpandListener(CustomQualityView qualityDialog) {
        this.qualityDialog = qualityDialog;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The loop bound comes from the dialog's adapter and is read again on each pass.
        for (int groupPosition1 = 0; groupPosition1 < CustomQualityView.getAdapter(qualityDialog).getGroupCount(); groupPosition1++) {
            if (groupPosition != groupPosition1) {
                CustomQualityView.getQualityList(qualityDialog).collapseGroup(groupPosition1);
            }
        }
    }

}
