/*
 * Handles a tap on the record toolbar item by requesting storage permission, with request code 4,
 * while the current player is playing; a ForwardingListener built around this listener receives
 * the result.
 */
package app.liveview;

import app.ui.permission.StoragePermission;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class RecordToolbarListener implements Toolbar.OnItemClickListener {

    public final RecordControl recordControl;

    public RecordToolbarListener(RecordControl recordControl) {
        this.recordControl = recordControl;
    }

    @Override
    public void onItemClick(Toolbar.ItemView toolbarItem) {
        if (toolbarItem.getItemData().getType() == Toolbar.ActionType.RECORD) {
            // Taps with no current player, or one that is not PLAYING, are ignored.
            if (RecordControl.getCurrentPlayer(recordControl) != null &&
                    RecordControl.getCurrentPlayer(recordControl).getState() == PlayItem.PlayState.PLAYING) {
                StoragePermission.requestStorage(RecordControl.getPresenter(recordControl).getHostController().getActivity(),
                        new ForwardingListener(this), 4);
            }
        }
    }
}
