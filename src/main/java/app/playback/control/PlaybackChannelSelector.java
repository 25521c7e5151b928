/*
 * Binds a channel picked in the time-select popup to the selected playback window. It stores the
 * binding in PlaybackChannelManager, stops each active window that has no binding, moves the
 * selection off any stopped window, and then plays the new channel in the selected window.
 */
package app.playback.control;

import app.channel.cache.PlaybackChannelManager;
import app.playback.capture.TimeSelectPopup;
import app.ui.list.item.ChannelInfo;
import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;

import java.util.List;

public class PlaybackChannelSelector implements TimeSelectPopup.OnItemSelectListener {
    public final PlaybackFragment playback;

    public PlaybackChannelSelector(PlaybackFragment playback) {
        this.playback = playback;
    }

    /**
     * 选择目标通道完成回调
     *
     * @param selectedItem 目标通道
     */
    @Override
    public void onItemSelected(ChannelInfo selectedItem) {
        // getSelectedWindow must return a window. Its container's serial is stored in the new
        // PlaybackMemoryChannel with the item's type, timestamp, address, position and channel
        // number.
        PlayItem windowInfo = PlaybackFragment.controlOf(playback).getSelectedWindow();
        PlaybackMemoryChannel playbackChannelInfo = new PlaybackMemoryChannel(selectedItem.getType(), selectedItem.getTimestamp(), selectedItem.getAddress(), selectedItem.getPosition(), selectedItem.getChannelNo(), windowInfo.getContainer().getWindowSerial());

        // The binding is stored before the loop, so the containsWindow checks below already
        // include it.
        PlaybackChannelManager.getInstance().addOrUpdateChannel(playbackChannelInfo);

        List<PlayItem> windowList = PlaybackFragment.controlOf(playback).getWindows();
        // The list index i is the number passed to containsWindow. For example, with four windows
        // and bindings only for 0 and 2, windows 1 and 3 are stopped unless they are IDLE.
        for (int i = 0; i < windowList.size(); i++) {
            if (!PlaybackChannelManager.getInstance().containsWindow(i) && windowList.get(i).getState() != PlayItem.PlayState.IDLE) {
                PlayItem unbindHolder = windowList.get(i);
                PlaybackFragment.controlOf(playback).stopWindow(unbindHolder, true);
                final boolean isSelected = unbindHolder.getContainer().getWindowLayout().isViewSelected();
                // If a stopped window held the selection, the highlight moves to the target
                // window, so the selection is not left on a stopped window.
                if (isSelected) {
                    unbindHolder.getContainer().getWindowLayout().setViewSelected(false);
                    windowInfo.getContainer().getWindowLayout().setViewSelected(true);
                }
            }
        }

        PlaybackFragment.controlOf(playback).playChannel(windowInfo, playbackChannelInfo, 0L);
    }
}
