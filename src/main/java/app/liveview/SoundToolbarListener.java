/*
 * Shared by both toolbars of an AudioController. It acts only on SOUND clicks, and only when the
 * controller has a current play item that is PLAYING, and then lets the controller toggle sound.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 声音工具监听
 *
 */
public class SoundToolbarListener implements Toolbar.OnItemClickListener {

    public final AudioController controller;

    public SoundToolbarListener(AudioController controllerRef) {
        controller = controllerRef;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() == Toolbar.ActionType.SOUND) {
            if (AudioController.getPlayItem(controller) != null && AudioController.getPlayItem(controller).getState() == PlayItem.PlayState.PLAYING) {
                controller.onSoundClicked();
            }
        }
    }
}
