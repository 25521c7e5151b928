/*
 * Handles the add-channel and refresh actions of a play window. On phones adding a channel opens
 * SingleChannelActivity for a result with the window serial, on tablets the click is forwarded to
 * the host, and refresh selects the window and replays it.
 */
package app.liveview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class SingleChannelLauncher implements PlaybackWindowActions {

    public final LiveViewControl2 controller;

    public SingleChannelLauncher(LiveViewControl2 controller) {
        this.controller = controller;
    }

    @Override
    public void onAddChannel(PlayItem item) {
        if (!CustomApplication.getInstance().getMonitor().isTablet()) {
            Intent i = new Intent();
            // The extras pass play type 1 and the serial of the window to fill; the result comes
            // back with request code 111.
            i.putExtra("play_type", 1);
            i.putExtra("selected_window_serial", item.getContainer().getWindowSerial());

            i.setClass(LiveViewControl2.getHost(controller).getContext(), SingleChannelActivity.class);
            controller.selectWindow(item.getContainer().getWindowSerial());
            LiveViewControl2.getHost(controller).getHostController().startActivityForResult(i, 111);
            // 页面切换动画
            if (LiveViewControl2.getHost(controller).getContext().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity)(LiveViewControl2.getHost(controller).getContext()))
                        .overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                ((Activity)(LiveViewControl2.getHost(controller).getContext()))
                        .overridePendingTransition
                                (R.anim.push_right_in, R.anim.push_right_out);
            }
        } else {
            // On tablets the window is selected first, then the main view is stopped if active,
            // and the add-channel image view is handed to the host's layout click handler.
            controller.selectWindow(item.getContainer().getWindowSerial());
            LiveViewControl2.getHost(controller).getHost().stopMainIfActive();
            LiveViewControl2.getHost(controller).getHost().onLayoutClick(item.getContainer().getAddChannelImageView());
        }
    }

    @Override
    public void onRefresh(PlayItem container) {
        // 选中window窗体
        controller.selectWindow(container.getContainer().getWindowSerial());
        // 开始播放
        controller.playChannel(container, null, false);
    }
}
