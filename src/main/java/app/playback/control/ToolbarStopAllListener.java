/*
 * Stops every playback window, passing true, when the STOP_ALL toolbar item is clicked; every
 * other item type falls through the switch unhandled.
 */
package app.playback.control;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class ToolbarStopAllListener implements Toolbar.OnItemClickListener {

	public final PlaybackToolbarControl control;

	public ToolbarStopAllListener(PlaybackToolbarControl control) {
		this.control = control;
	}

	@Override
	public void onItemClick(Toolbar.ItemView item) {
		switch (item.getItemData().getType()) {
		case STOP_ALL:
			PlaybackToolbarControl.getHost(control).getWindowController().stopAllWindows(true);
			break;
		}

	}

}
