/*
 * Forwards a click on a play window's add-channel image to that window's control listener, passing
 * the window itself.
 */
package app.liveview;

import android.view.View;

/**
 * 查找/添加通道
 *
 */
public class AddChannelClickListener implements View.OnClickListener {

    public final PlayItem item;

    public AddChannelClickListener(PlayItem ref) {
        item = ref;
    }

    @Override
    public void onClick(View view) {
        PlayItem.getControlListener(item).onAddChannel(item);
    }
}
