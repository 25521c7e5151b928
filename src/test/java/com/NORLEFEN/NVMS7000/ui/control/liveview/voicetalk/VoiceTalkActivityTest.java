/*
 * Opens the voice talk source screen for a stored test device, taps the "Recorder" option, and
 * checks that the screen closes with RESULT_OK and a voice-talk mode of 0. The device is removed
 * in a finally block whatever the outcome.
 */
package com.NORLEFEN.NVMS7000.ui.control.liveview.voicetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.api.DeviceDetail;
import app.liveview.LiveDevice;

/** The voice talk source choice the live view's toolbar opens: the user picks talking through the recorder. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTalkActivityTest {
    @Test
    public void talkThroughTheRecorderIsChosen() {
        DeviceDetail dvr = LiveDevice.store();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceTalkActivity.class)
                    .putExtra("device_db_id", dvr.getTimestamp());
            VoiceTalkActivity activity = Robolectric.buildActivity(VoiceTalkActivity.class, intent).setup().get();

            // Tapping the option alone must finish the screen; no confirm step follows.
            LiveDevice.tap(activity, "Recorder");

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // The -1 default tells a missing extra apart from the expected 0.
            int mode = shadowOf(activity).getResultIntent().getIntExtra("is_voicetalk_via_ipc", -1);
            assertEquals(0, mode);
        } finally {
            LiveDevice.remove(dvr);
        }
    }
}
