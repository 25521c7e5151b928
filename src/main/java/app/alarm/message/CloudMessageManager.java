package app.alarm.message;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAlarmInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.alarm.api.CloudMessageApi;
import app.device.manager.DeviceManager;
import app.account.impl.CloudMessageBusiness;
import cloud.teltavo.AlarmMessageParser;
import app.device.model.DeviceInfo;
import app.device.model.channel.ChannelInfo;
import app.device.api.DeviceDetail;
import app.oblatix.error.OblatixSdkErrorMapper;
import app.player.sdk.CloudSdkGateway;
import app.logging.Logger;
import app.error.ErrorMessages;
import app.util.task.TaskItem;
import app.util.task.TaskQueue;

public class CloudMessageManager implements CloudMessageApi {
    public static CloudMessageApi instance = null;
    public final ArrayList<CloudMessageApi.MessageListener> messageListeners = new ArrayList();
    public final ArrayList<UnreadCountListener> countCallbacks = new ArrayList();
    public volatile LinkedList<DeviceInfo> messages = new LinkedList();
    public int localCount = 0;
    public boolean needRefresh = false;
    public int unreadCount = 0;

    public CloudMessageManager() {
        DeviceManager.getInstance().addDeviceListener(new MessageListenerAdapter(this));
        DeviceManager.getInstance().addChannelListener(new StatusListenerAdapter(this));
    }

    public static synchronized CloudMessageApi getInstance() {
        if(instance == null) {
            instance = new CloudMessageManager();
        }

        return instance;
    }

    public final ArrayList<DeviceInfo> convertAlarms(ArrayList<EZAlarmInfo> alarms) {
        if(alarms == null) {
            return null;
        } else {
            ArrayList summaries = new ArrayList();
            Iterator iterator = alarms.iterator();

            while(iterator.hasNext()) {
                EZAlarmInfo alarm = (EZAlarmInfo)iterator.next();
                DeviceInfo summary = new DeviceInfo();
                summary.setFirmwareVersion(alarm.getDeviceSerial());
                summary.setIpAddress(alarm.getAlarmName());
                summary.setPort(alarm.getCameraNo());
                String kCamera = CustomApplication.getInstance().getResources().getString(R.string.kCamera);
                summary.setModel(String.format(Locale.getDefault(), kCamera + " %02d", new Object[]{Integer.valueOf(alarm.getCameraNo())}));
                summary.setSource(DeviceInfo.DeviceSource.EZVIZDEVICE);
                boolean isRead = alarm.getIsRead() == 1;
                summary.setOnline(isRead);
                summary.setDisplayName(alarm.getAlarmId());
                summary.setRank(AlarmMessageParser.getInstance().parseTime(alarm.getAlarmStartTime()));
                summary.setLastSeen(AlarmMessageParser.getInstance().parseTime(alarm.getAlarmStartTime()));
                summary.setChannelCount(alarm.getAlarmType());
                AlarmMessageParser.getInstance().isSupported(summary);
                summaries.add(summary);
            }

            return summaries;
        }
    }

    @Override
    public synchronized void clear() {
        int count = this.countLocalUnread();
        synchronized(this.messages) {
            this.messages.clear();
        }

        this.notifyCloudListeners();
        if(count != 0) {
            this.loadUnread(false);
        }

    }

    public final synchronized void updateLocalDevice(ChannelInfo device) {
        synchronized (messages) {
            for (DeviceInfo e : messages) {
                if (e.getSource() == DeviceInfo.DeviceSource.LOCALDEVICE) {
                    if (e.getFirmwareVersion().equals(device.getDeviceSerial())) {
                        if (e.getPort() == device.getChannelNo()) {
                            e.setModel(device.getName());
                        }
                    }
                }
            }
        }
    }


    public final synchronized void updateDeviceName(DeviceDetail device) {
        synchronized (messages) {
            for (DeviceInfo e : messages) {
                if (e.getSource() == DeviceInfo.DeviceSource.LOCALDEVICE) {
                    if (e.getFirmwareVersion().equals(device.getAddress())) {
                        e.setIpAddress(device.getName());
                    }
                }
            }
        }
    }

    @Override
    public synchronized void addListener(CloudMessageApi.MessageListener listener) {
        if(listener != null) {
            this.messageListeners.add(listener);
        }

    }

    @Override
    public synchronized void removeListener(CloudMessageApi.MessageListener listener) {
        this.messageListeners.remove(listener);
    }

    @Override
    public synchronized void addCountCallback(UnreadCountListener callback) {
        if(callback != null) {
            this.countCallbacks.add(callback);
        }

    }

    @Override
    public synchronized void removeDevice(String serial) {
        if(serial == null) {
            return;
        }

        LinkedList deleteList = new LinkedList();
        Iterator messageList = this.messages.iterator();

        // 查找需要删除的ID
        while(messageList.hasNext()) {
            DeviceInfo message = (DeviceInfo)messageList.next();
            if(serial.equals(message.getFirmwareVersion())) {
                deleteList.add(message);
            }
        }

        // 删除该序列号的设备
        synchronized(this.messages) {
            // 存在
            if(deleteList.size() > 0) {

                this.messages.removeAll(deleteList);
                this.loadUnread(false);
                this.notifyCloudListeners();
            }
        }
    }

    public final void removeOblatixMessages(LinkedList<DeviceInfo> msgs) {
        if (msgs == null) {
            return;
        }

        Iterator<DeviceInfo> iterator = msgs.iterator();
        while(iterator.hasNext()) {
            DeviceInfo message = iterator.next();
            if (message.getSource() == DeviceInfo.DeviceSource.EZVIZDEVICE) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setNeedRefresh(boolean need) {
        this.needRefresh = need;
    }

    @Override
    public synchronized boolean removeMessage(DeviceInfo msg) {
        if(msg == null) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        } else if(msg.getSource() == DeviceInfo.DeviceSource.LOCALDEVICE) {
            synchronized(this.messages) {
                return this.messages.remove(msg);
            }
        } else {
            try {
                List<String> messageList1 = new ArrayList();
                messageList1.add(msg.getDisplayName());
                boolean deleted = CloudSdkGateway.getInstance().deleteAlarms(messageList1);
                if(deleted) {
                    synchronized(this.messages) {
                        return this.messages.remove(msg);
                    }
                } else {
                    return false;
                }
            } catch (BaseException e) {
                OblatixSdkErrorMapper.getInstance().raise(e.getErrorCode());
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void loadMessages() {
        rx.Observable.defer(new LoadAlarmsPageFunc(this)).subscribeOn(Schedulers.io()).map(new ConvertLastPageFunc(this)).observeOn(Schedulers.io()).map(new AppendAlarmsFunc(this)).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new NextPageSubscriber(this));
    }


    public final void notifyReadStatus(String serial) {
        if(!this.messageListeners.isEmpty()) {
            ArrayList cloneListeners = (ArrayList)this.messageListeners.clone();
            ReadStatusTask task = new ReadStatusTask(cloneListeners, serial);
            TaskItem item = new TaskItem(TaskItem.TaskType.UPDATE_CLOUD_MSG, true, task);
            ArrayList tasks = new ArrayList();
            tasks.add(item);
            TaskQueue.getInstance().addTasks(tasks);
        }
    }

    @Override
    public void loadUnread(boolean isForce) {
        if(this.countCallbacks.isEmpty()) {
            return;
        }

        if(isForce) {
            Logger.info("CloudMessageManager", "获取未读消息母函数");
        }

        rx.Observable.defer(new UnreadCountLoader(this, isForce)).subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new UnreadCountSubscriber(this));
    }


    @Override
    public synchronized boolean addMessage(DeviceInfo msg) {
        if(msg == null) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        } else {
            if(msg.getSource() == DeviceInfo.DeviceSource.EZVIZDEVICE) {
                if(this.needRefresh) {
                    this.refreshCloud();
                }

                this.loadUnread(true);
            } else {
                synchronized(this.messages) {
                    this.messages.add(msg);
                    Collections.sort(this.messages);
                    this.trimMessages();
                }

                this.notifyCloudListeners();
                this.loadUnread(false);
            }

            return true;
        }
    }

    public int refreshCount(boolean isForce) {
        if(isForce) {
            this.localCount = CloudMessageBusiness.getInstance().getUnreadAlarmCount();
        }

        return this.countLocalUnread() + this.localCount;
    }

    @Override
    public synchronized void refreshMessages() {
        rx.Observable.defer(new LocalAlarmLoaderChecked(this)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new ConvertNextPageFunc(this)).observeOn(Schedulers.io()).map(new ReplaceAlarmsFunc(this)).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshSubscriber(this));
    }

    @Override
    public synchronized LinkedList<DeviceInfo> getMessageList() {
        synchronized(this.messages) {
            return (LinkedList)this.messages.clone();
        }
    }

    @Override
    public void clearOblatixMessages() {
        synchronized(this.messages) {
            Iterator iterator = this.messages.iterator();

            while(iterator.hasNext()) {
                DeviceInfo message = (DeviceInfo)iterator.next();
                if(message.getSource() == DeviceInfo.DeviceSource.EZVIZDEVICE) {
                    iterator.remove();
                }
            }
        }

        this.notifyCloudListeners();
        this.loadUnread(true);
    }

    public final void refreshCloud() {
        rx.Observable.defer(new LocalAlarmLoader(this)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new ConvertFirstPageFunc(this)).observeOn(Schedulers.io()).map(new MergeAlarmsFunc(this)).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new SyncDoneSubscriber(this));
    }

    // 最多保留1000条消息, 超出的从表头移除
    public final void trimMessages() {
        if(this.messages.size() > 1000) {
            int extra = this.messages.size() - 1000;
            ArrayList top = new ArrayList();

            for(int i = 0; i < extra; ++i) {
                top.add(this.messages.get(i));
            }

            this.messages.removeAll(top);
        }

    }

    public synchronized int countLocalUnread() {
        int unread = 0;
        synchronized(this.messages) {
            Iterator iterator = this.messages.iterator();

            while(iterator.hasNext()) {
                DeviceInfo msg = (DeviceInfo)iterator.next();
                if(!msg.isOnline() && msg.getSource() == DeviceInfo.DeviceSource.LOCALDEVICE) {
                    ++unread;
                }
            }

            return unread;
        }
    }

    public final void notifyCloudListeners() {
        if(!this.messageListeners.isEmpty()) {
            ArrayList cloneListeners = (ArrayList)this.messageListeners.clone();
            RefreshTask task = new RefreshTask(cloneListeners);
            TaskItem item = new TaskItem(TaskItem.TaskType.UPDATE_CLOUD_MSG, true, task);
            ArrayList tasks = new ArrayList();
            tasks.add(item);
            TaskQueue.getInstance().addTasks(tasks);
        }
    }

    public static void invokeNotifyCloudListeners(CloudMessageManager manager) {
        manager.notifyCloudListeners();
    }

    public static void invokeTrimMessages(CloudMessageManager manager) {
        manager.trimMessages();
    }

    public static int getUnreadCount(CloudMessageManager manager) {
        return manager.unreadCount;
    }

    public static void setUnreadCount(CloudMessageManager manager, int count) {
        manager.unreadCount = count;
    }

    public static LinkedList<DeviceInfo> getMessages(CloudMessageManager manager) {
        return manager.messages;
    }

    public static ArrayList<UnreadCountListener> getCountCallbacks(CloudMessageManager manager) {
        return manager.countCallbacks;
    }

    public static ArrayList<DeviceInfo> buildMessageList(CloudMessageManager manager, ArrayList<EZAlarmInfo> alarms) {
        return manager.convertAlarms(alarms);
    }

    public static void removeCloudMessages(CloudMessageManager manager, LinkedList<DeviceInfo> msgs) {
        manager.removeOblatixMessages(msgs);
    }

    public static void removeByDevice(CloudMessageManager manager, String serial) {
        manager.removeDevice(serial);
    }

    public static void applyDeviceInfo(CloudMessageManager manager, DeviceDetail device) {
        manager.updateDeviceName(device);
    }

    public static void applyLocalDeviceStatus(CloudMessageManager manager, ChannelInfo device) {
        manager.updateLocalDevice(device);
    }
}
