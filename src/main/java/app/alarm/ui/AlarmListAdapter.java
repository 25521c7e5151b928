/*
 * Adapts a LinkedList of DeviceInfo alarms to list rows. getView recycles each row through a
 * ViewHolder and hands it to bindItem. bindItem builds the text with getAlarmDescription, colours
 * it by isOnline, formats getRank as a time, and shows the link icon only for some alarms. Tapping
 * the icon opens AlarmLinkageClickListener for that row's alarm. The two linkage-code helpers
 * share one table of 17 codes, 10100 through 10116, which both getAlarmDescription and bindItem
 * consult.
 */
package app.alarm.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.model.DeviceInfo;
import app.logging.Logger;
import com.NORLEFEN.NVMS7000.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 报警列表适配器
 */
public class AlarmListAdapter extends BaseAdapter {
    /**
     * One formatter and one Date are shared by every bind, so rows are formatted without
     * allocating new objects each time.
     */
    public SimpleDateFormat dateFormat;
    public Context context;
    /**
     * The same list object is cleared and refilled by setAlarms, so getCount and getItem always
     * read its current contents.
     */
    public LinkedList<DeviceInfo> alarms;
    public Date date;

    public AlarmListAdapter(Context context, LinkedList<DeviceInfo> alarms) {
        this.context = context;
        this.alarms = alarms;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        date = new Date();

    }

    /**
     * Returns the code's position in the table, so 10103 gives 3. Both 10100 and any code not in
     * the table give 0.
     */
    public final int getLinkageIndex(int code) {
        int[] linkageAlarmCode = new int[]{
                10100,
                10101,
                10102,
                10103,
                10104,
                10105,
                10106,
                10107,
                10108,
                10109,
                10110,
                10111,
                10112,
                10113,
                10114,
                10115,
                10116,

        };
        int i = 0;
        for (; i < linkageAlarmCode.length; i++) {
            if (code == linkageAlarmCode[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True only for codes 10100 through 10116, the same table that getLinkageIndex uses.
     */
    public final boolean isLinkageCode(int code) {
        int[] linkageAlarmCode = new int[]{
                10100,
                10101,
                10102,
                10103,
                10104,
                10105,
                10106,
                10107,
                10108,
                10109,
                10110,
                10111,
                10112,
                10113,
                10114,
                10115,
                10116,

        };
        for (int i = 0; i < linkageAlarmCode.length; i++) {
            if (code == linkageAlarmCode[i]) {
                return true;
            }
        }
        return false;
    }


    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public DeviceInfo getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an alarm's id changes when the list shifts.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag. Only new rows are inflated,
        // with a null parent, and have their views looked up.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.alarm_list_item, null);
            holder.description = (TextView) convertView.findViewById(R.id.alarm_describle_textview);
            holder.time = (TextView) convertView.findViewById(R.id.alarm_time_textview);
            holder.linkIcon = (ImageView) convertView.findViewById(R.id.alarm_link_imageview);
            holder.divider = convertView.findViewById(R.id.alarm_link_divider_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, getItem(position));

        return convertView;
    }

    /**
     * getChannelCount selects a label resource, and several codes share one label. For example, 1
     * and 10100 to 10116 map to kIOAlarm; 0 and 10002 map to kMotionDetectionAlarm; and 2, 10012
     * and 12001 map to kVideoLossAlarm. Unlisted codes map to kOblatixUnknownMessage. The same
     * value then picks one of three layouts for the text.
     */
    public final String getAlarmDescription(DeviceInfo message) {
        String channelName;
        switch (message.getChannelCount()) {
            case 1:// IO报警
                channelName = context.getResources().getString(R.string.kIOAlarm);
                break;
            case 2:// 视频丢失
                channelName = context.getResources().getString(R.string.kVideoLossAlarm);
                break;
            case 3:// 图像遮挡
                channelName = context.getResources().getString(R.string.kShelterAlarm);
                break;
            case 4:// 人脸
                channelName = context.getResources().getString(R.string.kFaceDetectionAlarm);
                break;
            case 5:// 虚焦
                channelName = context.getResources().getString(R.string.kDefocusAlarm);
                break;
            case 6:// 声音异常
                channelName = context.getResources().getString(R.string.kAudioExceptionAlarm);
                break;
            case 7:// 场景变更
                channelName = context.getResources().getString(R.string.kSceneChangeDetectionAlarm);
                break;
            case 8:// 区域入侵
                channelName = context.getResources().getString(R.string.kFieldDetectionAlarm);
                break;
            case 9:// 越界侦测
                channelName = context.getResources().getString(R.string.kLineDetectionAlarm);
                break;
            case 10:// PIR
                channelName = context.getResources().getString(R.string.kPIRAlarm);
                break;
            case 11:// 烟感
                channelName = context.getResources().getString(R.string.kFireDetectionAlarm);
                break;
            case 12:// 进入区域
                channelName = context.getResources().getString(R.string.kRegionEnterAlarm);
                break;
            case 13:// 离开区域
                channelName = context.getResources().getString(R.string.kRegionExitAlarm);
                break;
            case 14:// 船检器
                channelName = context.getResources().getString(R.string.kShipDetectionAlarm);
                break;
            case 15:// 温度预警
                channelName = context.getResources().getString(R.string.kTemperaturePreAlarm);
                break;
            case 16:// 高温报警
                channelName = context.getResources().getString(R.string.kTemperatureAlarm);
                break;
            case 17:// 温差报警
                channelName = context.getResources().getString(R.string.kTemperatureDifferentAlarm);
                break;
            case 10012:
            case 12001:// 视频丢失
                channelName = context.getResources().getString(R.string.kVideoLossAlarm);
                break;
            case 10013:// 越界侦测
                channelName = context.getResources().getString(R.string.kLineDetectionAlarm);
                break;
            case 10014:// 区域入侵
                channelName = context.getResources().getString(R.string.kFieldDetectionAlarm);
                break;
            case 10100:// IO回调
            case 10101:// IO回调
            case 10102:// IO回调
            case 10103:// IO回调
            case 10104:// IO回调
            case 10105:// IO回调
            case 10106:// IO回调
            case 10107:// IO回调
            case 10108:// IO回调
            case 10109:// IO回调
            case 10110:// IO回调
            case 10111:// IO回调
            case 10112:// IO回调
            case 10113:// IO回调
            case 10114:// IO回调
            case 10115:// IO回调
            case 10116:// IO回调
                channelName = context.getResources().getString(R.string.kIOAlarm);
                break;
            case 10002:// 移动侦测
                channelName = context.getResources().getString(R.string.kMotionDetectionAlarm);
                break;
            case 10000:
                channelName = context.getResources().getString(R.string.kPIRAlarm);
                break;
            case 10029:// 进入区域
                channelName = context.getResources().getString(R.string.kRegionEnterAlarm);
                break;
            case 10030:// 离开区域
                channelName = context.getResources().getString(R.string.kRegionExitAlarm);
                break;
            case 10011:// 遮挡
                channelName = context.getResources().getString(R.string.kShelterAlarm);
                break;
            case 10015:// 人脸
                channelName = context.getResources().getString(R.string.kFaceDetectionAlarm);
                break;
            case 10020:// 场景变更
                channelName = context.getResources().getString(R.string.kSceneChangeDetectionAlarm);
                break;
            case 10021:// 虚焦
                channelName = context.getResources().getString(R.string.kDefocusAlarm);
                break;
            case 10022:// 声音异常
                channelName = context.getResources().getString(R.string.kAudioExceptionAlarm);
                break;
            case 0:// 移动侦测
                channelName = context.getResources().getString(R.string.kMotionDetectionAlarm);
                break;
            default:
                channelName = context.getResources().getString(R.string.kOblatixUnknownMessage);
                break;
        }
        // Code 1 includes getHttpPort after an "A". With getIpAddress "cam", getPort 2 and
        // getHttpPort 1, the text is "cam-2-A1[label]". When getPort is 0 or less, it is
        // "cam-A1[label]".
        if (message.getChannelCount() == 1) {
            if (message.getPort() > 0) {
                Logger.info("AlarmListAdapter", "message.getChannelNo() > 0" + "                   message.getChannelName()" + message.getModel());
                return String.format(Locale.getDefault(), "%s-%s-A%d[%s]",
                        message.getIpAddress(), message.getPort(),
                        message.getHttpPort(), channelName);
            } else {
                Logger.info("AlarmListAdapter", "message.getChannelNo() <= 0" + "                 message.getChannelName()" + message.getModel());

                return String.format(Locale.getDefault(), "%s-A%d[%s]",
                        message.getIpAddress(), message.getHttpPort(), channelName);
            }
        }


        // Linkage codes add their table index to the label unless it is 0. For example, 10103
        // gives "label-3", while 10100 keeps the plain label.
        if (isLinkageCode(message.getChannelCount())) {
            int linkIndex = getLinkageIndex(message.getChannelCount());
            String linkDesc = null;
            if (linkIndex > 0) {
                linkDesc = channelName + "-" + linkIndex;
            }
            // With a positive port the text is "ip-model-[desc]". Otherwise it is the address,
            // three spaces, then "[desc]".
            if (message.getPort() > 0) {
                Logger.info("AlarmListAdapter", "message.getChannelNo() > 0" + "message.getChannelName()" + message.getModel());
                return String.format(Locale.getDefault(), "%s-%s-[%s]",
                        message.getIpAddress(), message.getModel(), linkDesc == null ? channelName : linkDesc);
            } else {
                Logger.info("AlarmListAdapter", "message.getChannelNo() <= 0" + "                 message.getChannelName()" + message.getModel());
                return String.format(Locale.getDefault(), "%s   [%s]",
                        message.getIpAddress(), linkDesc == null ? channelName : linkDesc);
            }
        }
        // All other codes give "ip-model[label]" when the port is positive, and "ip-[label]"
        // otherwise.
        if (message.getPort() > 0) {
            return String.format("%s-%s[%s]",
                    message.getIpAddress(), message.getModel(), channelName);
        }
        return String.format("%s-[%s]",
                message.getIpAddress(), channelName);
    }

    public final void bindItem(ViewHolder holder, final DeviceInfo alarm) {
        String description = getAlarmDescription(alarm);
        holder.description.setText(description);
        // Online alarms are drawn dark grey (#404040) and all others red (#CA2C32). Online here is
        // the flag that the linkage paths set once the alarm is handled.
        holder.description.setTextColor(Color.parseColor(alarm.isOnline() ?
                "#404040" : "#CA2C32"));
        // getRank is treated as epoch milliseconds by Date.setTime, then printed as yyyy-MM-dd
        // HH:mm:ss.
        date.setTime(alarm.getRank());
        holder.time.setText(dateFormat.format(date));
        // The icon and divider share one rule: visible only for codes other than 1 that are not
        // linkage codes and have a positive port.
        holder.linkIcon.setVisibility((alarm.getChannelCount() != 1 && !isLinkageCode(alarm.getChannelCount()) && alarm.getPort() > 0) ? View.VISIBLE : View.GONE);
        holder.divider.setVisibility((alarm.getChannelCount() != 1 && !isLinkageCode(alarm.getChannelCount()) && alarm.getPort() > 0) ? View.VISIBLE : View.GONE);
        // Rebound on every bind because rows are recycled, so the listener must refer to the alarm
        // now shown.
        bindLinkageClick(holder.linkIcon, alarm);
    }

    public final void bindLinkageClick(ImageView imageView, DeviceInfo message) {
        imageView.setOnClickListener(new AlarmLinkageClickListener(this, message));
    }

    /**
     * 设置新的警告列表
     *
     * @param messages 对象
     */
    public void setAlarms(LinkedList<DeviceInfo> messages) {
        // Clears and then copies into the list object the adapter already holds, then notifies the
        // list view.
        this.alarms.clear();
        this.alarms.addAll(messages);

        this.notifyDataSetChanged();
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView description;
        public TextView time;
        public ImageView linkIcon;
        public View divider;
    }
}
