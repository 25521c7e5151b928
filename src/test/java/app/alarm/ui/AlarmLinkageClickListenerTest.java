package app.alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedList;

import app.alarm.AlarmTests;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.device.model.DeviceInfo;

/**
 * A message's link offers live view and playback of its channel and marks the message read. Opening the
 * screens themselves needs the main screen (RootActivity), which stops a build not signed with the maker's key;
 * this checks the dialog, the read mark and the answer for a channel the device doesn't have.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmLinkageClickListenerTest {
    private DeviceDetail device;

    @Before
    public void storeDevice() {
        device = AlarmTests.storeDevice("127.0.0.64");
    }

    @After
    public void removeDevice() {
        DeviceManager.getInstance().removeDevice(device.getTimestamp());
    }

    @Test
    public void linkShowsTheChoicesMarksReadAndReportsAMissingChannel() {
        DeviceInfo alarm = new DeviceInfo();
        alarm.setSource(DeviceInfo.DeviceSource.LOCALDEVICE);
        alarm.setFirmwareVersion(device.getAddress());
        alarm.setIpAddress("Front door");
        alarm.setModel("Camera 02");
        alarm.setVersion("Motion detection alarm");
        alarm.setPort(2);
        LinkedList<DeviceInfo> alarms = new LinkedList<>();
        alarms.add(alarm);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        View row = new AlarmListAdapter(activity, alarms).getView(0, null, list);
        View link = row.findViewById(R.id.alarm_link_imageview);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertFalse(alarm.isOnline());

        link.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Front door-Camera 02[Motion detection alarm]",
                ((TextView) dialog.findViewById(R.id.alarm_linkage_describle_textview)).getText().toString());
        assertTrue(alarm.isOnline());

        dialog.findViewById(R.id.alarm_linkage_playback_textview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.kOblatixErrorNoChannel), ShadowToast.getTextOfLatestToast());
    }
}
