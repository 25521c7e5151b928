package app.quality.custom;

import android.view.View;
import android.widget.ExpandableListView;

import com.NORLEFEN.NVMS7000.R;

/**
 * OnGroupClickListener implementation.
 * While the main stream is selected, only the first group can be expanded.
 */
public class MainStreamGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final QualityCustomLayout qualityList;

    /**
     * @param list QualityCustomLayout
     */
    public MainStreamGroupClickListener(QualityCustomLayout list) {
        this.qualityList = list;
    }

    /**
     * Triggered when group item is clicked.
     * 处理分组点击事件
     *
     * @param parent {@link ExpandableListView}, clicked list.
     * @param v {@link View}, clicked item.
     * @param groupPosition int, group position.
     * @param id long, group id.
     * @return true to consume the click so that the group is not expanded.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false keeps the default expand and collapse. Clicks are blocked only when a
        // channel is set, custom streams are available and unlocked, and the first group shows the
        // main stream. Then every group but the first is consumed.
        if (QualityCustomLayout.getChannel(this.qualityList) == null) {
            return false;
        }
        if (!QualityCustomLayout.getChannel(this.qualityList).getStreamState().isCustomAvailable() || QualityCustomLayout.getChannel(this.qualityList).isCustomLocked()) {
            return false;
        }
        OptionGroup cparams = QualityCustomLayout.getGroups(this.qualityList).get(0);
        if (!this.qualityList.getContext().getString(R.string.kMainStream).equals(cparams.getValue())) {
            return false;
        }
        return groupPosition != 0;
    }
}
