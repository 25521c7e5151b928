/*
 * Click handler for toolbar item views. It casts the clicked view to Toolbar.ItemView and, when
 * the item's type is one of the listed cases, passes the item to each listener returned by
 * Toolbar.getListeners. Clicks on items of other types are dropped.
 */
package app.ui.widget;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

import java.util.ArrayList;

public class ToolbarClickListener
        implements View.OnClickListener {

    public final Toolbar toolbar;

    public ToolbarClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a Toolbar.ItemView; any other view makes this cast throw
        // ClassCastException.
        Toolbar.ItemView item = (Toolbar.ItemView) view;
        switch (item.getItemData().getType()) {
            case SCREEN_MODE:
            case SCALE_MODE:
            case CAPTURE_PIC:
            case RECORD:
            case PTZ:
            case QUALITY:
            case STOP_ALL:
            case VOICE_TALK:
            case ALARM:
            case PLAY_PAUSE:
            case SOUND:
            case ENLARGE:
            case DELETE_IMAGE:
            case SHARE_IMAGE:
            case PLAY_SPEED:
            case FISHEYE:
                // The listeners are called in list order, each with the same item.
                for (Toolbar.OnItemClickListener listener : (ArrayList<Toolbar.OnItemClickListener>) Toolbar.getListeners(this.toolbar)) {
                    listener.onItemClick(item);
                }
                break;
        }
    }
}
