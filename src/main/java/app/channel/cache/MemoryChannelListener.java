/*
 * Removes a channel from the MemoryChannelManager cache when a change callback reports it as not
 * enabled. Null infos and enabled channels are ignored, and the store is left untouched.
 */
package app.channel.cache;

import app.alarm.api.MessageCallbacks;
import app.device.model.channel.ChannelInfo;

public class MemoryChannelListener
        implements MessageCallbacks.Listener {

    public final MemoryChannelManager manager;

    public MemoryChannelListener(MemoryChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChannelChanged(ChannelInfo info) {
        if (info == null) {
            return;
        }
        if (info.isEnabled()) {
            return;
        }
        // 通道不可用时，将其对应的缓存通道移除
        MemoryChannelManager.removeChannel(manager, info);
    }
}
