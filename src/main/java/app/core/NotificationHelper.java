package app.core;


import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.alarm.message.SlotIdPool;
import app.device.model.DeviceInfo;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.loading.LoadingActivity;

/**
 * Builds and shows notifications.
 *
 */
public class NotificationHelper {
    /**
     * Singleton instance.
     */
    public static NotificationHelper instance = null;

    /**
     * Every notification uses this one channel id. From Android O on, the channel is created again
     * on each call with the same id and settings.
     */
    public String channelId = "ivms4500_notification_id";
    public NotificationManager notificationManager;
    public Context context;
    /**
     * Holds only the id of the most recently shown notification. Each call to showNotification
     * overwrites it.
     */
    public int notificationId = 0;

    /**
     * Static getter for singleton instance
     * @return singleton instance.
     */
    public synchronized static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public NotificationHelper() {
        // The application instance must exist before the first getInstance() call.
        context = CustomApplication.getInstance().getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    public void showNotification(DeviceInfo deviceInfo) {
        String appName = CustomApplication.getInstance().getConfig().getAppName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    appName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            // The values are alternating wait and vibrate durations in milliseconds. The pattern
            // starts with a 100 ms wait and lasts 2800 ms in total.
            long[] vbrtP = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            channel.setVibrationPattern(vbrtP);
            notificationManager.createNotificationChannel(channel);
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        builder.setDefaults(3);
        builder.setSmallIcon(R.mipmap.ic_notification);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(deviceInfo.getVersion());
        builder.setContentTitle(appName);
        builder.setContentText(deviceInfo.getVersion());
        // A new slot id for each notification serves as both the notify id and the PendingIntent
        // request code. Earlier notifications are therefore not replaced, and each keeps its own
        // extras.
        notificationId = SlotIdPool.getInstance().acquireId();
        Intent localIntent = new Intent(context, LoadingActivity.class);
        localIntent.putExtra("is_from_notification", true);
        localIntent.putExtra("notification_device_serial", deviceInfo.getFirmwareVersion());
        localIntent.putExtra("notification_device_name", deviceInfo.getIpAddress());
        localIntent.putExtra("notification_channel_number", deviceInfo.getPort());
        localIntent.putExtra("notification_alarm_output_number", deviceInfo.getHttpPort());
        localIntent.putExtra("notification_channel_name", deviceInfo.getModel());
        localIntent.putExtra("notification_message_type", deviceInfo.getVersion());
        localIntent.putExtra("notification_message_type_index", deviceInfo.getChannelCount());
        localIntent.putExtra("notification_message_app_time", deviceInfo.getRank());
        localIntent.putExtra("notification_message_device_time", deviceInfo.getLastSeen());
        if (deviceInfo.getSource() == DeviceInfo.DeviceSource.LOCALDEVICE) {
            // Local devices are sent as 0, and every other source as 1.
            localIntent.putExtra("notification_messsage_device_type", 0);
        } else {
            localIntent.putExtra("notification_messsage_device_type", 1);
        }
        localIntent.putExtra("notification_version", deviceInfo.getSerialNumber());
        // Sends the slot id to the launched activity along with the other extras.
        localIntent.putExtra("notification_id", notificationId);
        // With FLAG_UPDATE_CURRENT, reusing a request code would overwrite the extras of the
        // earlier pending intent. The unique slot id keeps them apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }
}
