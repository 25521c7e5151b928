/*
 * Stores a device with alarm push on and one channel, then pushes alarms through AlarmTests.push,
 * Firebase, the GCM intent service and the XMPP packet listener, and reads the resulting
 * notifications from the shadowed NotificationManager. shown idles the main looper first, because
 * notifications are posted there. Each push's ext field starts with the device serial and the
 * alarm time with its offset. The tests check text, intent extras, time conversion, the
 * five-notification limit and that a new Firebase token is stored; the device is removed after
 * each test by its timestamp.
 */
package com.NORLEFEN.NVMS7000.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Xml;

import com.NORLEFEN.NVMS7000.CustomFirebaseMessagingService;
import com.NORLEFEN.NVMS7000.GCMIntentService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.config.SystemConfig;
import app.alarm.AlarmTests;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.device.model.channel.ChannelInfo;
import app.push.xmpp.NotificationPacketListener;
import app.push.xmpp.XmlNotificationParser;

/** Pushed alarms of a device whose alarm push is on are parsed and shown as notifications; the push token is kept. */
@RunWith(RobolectricTestRunner.class)
public class CloudMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceDetail device;

    @Before
    public void storeSubscribedDevice() {
        // Access level 1 is the value AlarmSettingActivityTest sees once push is switched on, so
        // this device counts as subscribed.
        device = AlarmTests.storeDevice("127.0.0.64");
        device.setAccessLevel(1);
        ChannelInfo channel = new ChannelInfo();
        channel.setChannelNo(1);
        device.addChannel(channel);
    }

    @After
    public void removeDevice() {
        DeviceManager.getInstance().removeDevice(device.getTimestamp());
    }

    /**
     * Runs posted main-thread work first so every pushed alarm has become a notification before
     * they are read.
     */
    private List<Notification> shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushedAlarmBecomesANotification() {
        AlarmTests.push(app, "io", AlarmTests.SERIAL + ",2026-01-02T03:04:05+08:00,131075,77");

        List<Notification> shown = shown();
        assertEquals(1, shown.size());
        assertEquals("IO alarm", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent carries the device, channel and output taken from the
        // push.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(AlarmTests.SERIAL, open.getStringExtra("notification_device_serial"));
        assertEquals("Front door", open.getStringExtra("notification_device_name"));
        assertEquals(2, open.getIntExtra("notification_channel_number", 0));
        assertEquals(3, open.getIntExtra("notification_alarm_output_number", 0));
    }

    @Test
    public void aSummerAlarmPushedToAPhoneOnDaylightSavingTimeKeepsItsTrueTime() {
        // Saved so finally can restore the default zone for later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // 03:04:05 at +08:00 on 2 July is 19:04:05 UTC on 1 July; Berlin is then on summer
            // time, and the stored time must still be that same instant.
            AlarmTests.push(app, "io", AlarmTests.SERIAL + ",2026-07-02T03:04:05+08:00,131075,77");
            Intent open = shadowOf(shown().get(0).contentIntent).getSavedIntent();
            // The extra is in milliseconds; dividing by 1000 compares whole seconds.
            assertEquals(Instant.parse("2026-07-01T19:04:05Z").getEpochSecond(), open.getLongExtra("notification_message_app_time", 0) / 1000);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void notificationsTakeOneOfFiveSlotsTheOldestGivenUpFirst() {
        // Six alarm types pushed in this order, one more than the five slots.
        String[] types = {"vmd", "videoloss", "facedetection", "defocus", "audioexception", "linedetection"};
        for (String type : types) {
            AlarmTests.push(app, type, AlarmTests.SERIAL + ",2026-01-02T03:04:05+08:00,1,7");
        }
        List<String> texts = new ArrayList<>();
        for (Notification n : shown()) {
            texts.add(n.extras.getString(Notification.EXTRA_TEXT));
        }
        assertEquals(5, texts.size());
        // The first pushed, vmd shown as motion detection, gave its slot up; the last, line
        // detection, kept one.
        assertFalse(texts.toString(), texts.contains("Motion detection alarm"));
        assertTrue(texts.toString(), texts.contains("Line detection alarm"));
    }

    @Test
    public void firebaseGcmAndXmppPushesAreParsedAndTheTokenKept() throws Exception {
        // Each push ends ext with its own number, 1, 2 and 3, so the three arrive as distinct
        // alarms.
        String ext = AlarmTests.SERIAL + ",2026-01-02T03:04:05Z,1,";
        Bundle data = new Bundle();
        data.putString("from", "YOUR_FIREBASE_SENDER_ID");
        data.putString("message", "vmd");
        data.putString("ext", ext + "1");
        CustomFirebaseMessagingService firebase = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        firebase.onMessageReceived(new RemoteMessage(data));

        Intent gcm = new Intent().putExtra("from", "YOUR_GCM_SENDER_ID").putExtra("message", "linedetection").putExtra("ext", ext + "2");
        // Builds the GCM intent service and runs handleIntent on the intent directly.
        Robolectric.buildIntentService(GCMIntentService.class, gcm).create().handleIntent();

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<iq><notification xmlns=\"androidpn:iq:notification\"><id>3</id><apiKey>k</apiKey>"
                + "<message>fielddetection</message><ext>" + ext + "3</ext></notification></iq>"));
        // Moves the parser from the document start onto the iq start tag, where parseIQ begins.
        parser.next();
        new NotificationPacketListener().processPacket(new XmlNotificationParser().parseIQ(parser));

        List<String> texts = new ArrayList<>();
        for (Notification n : shown()) {
            texts.add(n.extras.getString(Notification.EXTRA_TEXT));
        }
        // All three paths end in one notification each, in the order they were pushed.
        assertEquals("[Motion detection alarm, Line detection alarm, Field detection alarm]", texts.toString());

        firebase.onNewToken("token-1");
        // Idles the main looper before reading, so any posted work that saves the token has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-1", SystemConfig.getInstance().getFcmRegisterId());
    }
}
