/*
 * A toolbar click listener that checks the clicked item's action type and toggles the presenter's
 * panel only for QUALITY.
 */
package app.quality.custom;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * The QUALITY item of either toolbar opens or closes the image quality panel.
 */
public class ToolbarListenerImpl implements Toolbar.OnItemClickListener {
    public final QualityPresenter presenter;

    public ToolbarListenerImpl(QualityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        // Clicks on items of any other type fall through with no effect.
        if (item.getItemData().getType() == Toolbar.ActionType.QUALITY) {
            QualityPresenter.switchPanel(presenter);
        }
    }
}
