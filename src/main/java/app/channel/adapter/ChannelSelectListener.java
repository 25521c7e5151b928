package app.channel.adapter;

import app.ui.list.item.ChannelGroup;
import app.ui.list.model.CheckableItem;
import app.ui.widget.ChannelRecyclerAdapter;

/**
 * 通道列表选择监听接口
 */
public interface ChannelSelectListener extends ChannelRecyclerAdapter.Listener {
    /**
     * 通知项选定
     */
    void onChildSelected(CheckableItem item);

    /**
     * 通知限定上限
     */
    void onLimitReached(int checkedCount);

    /**
     * 通知展开或者收起, 选中监听
     */
    void onGroupSelectChanged(boolean expandedOrNot, CheckableItem group);

    /**
     * 长按分组
     */
    void onGroupLongClick(ChannelGroup group);
}
