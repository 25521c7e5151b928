/*
 * Forwards a click on a window's refresh image to that window's control listener, which is read at
 * click time.
 */
package app.liveview;

import android.view.View;

/**
 * 点击刷新播放
 *
 */
public class RefreshClickListener implements View.OnClickListener {

    public final PlayItem item;

    public RefreshClickListener(PlayItem ref) {
        item = ref;
    }

    @Override
    public void onClick(View view) {
        PlayItem.getControlListener(item).onRefresh(item);
    }
}
