package com.NORLEFEN.NVMS7000.ui.control.liveview.voicetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.client.core.business.audio.talk.TalkSession;
import app.device.api.DeviceDetail;
import app.liveview.LiveDevice;

/**
 * Voice talk: the user picks talking through the recorder; the talk then runs on the device's login session through
 * the device SDK and stops. (The live view's toolbar, which chains the two, runs only inside the main screen.)
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTalkActivityTest {
    @Test
    public void talkThroughTheRecorderStartsAndStops() {
        DeviceDetail dvr = LiveDevice.store();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceTalkActivity.class)
                    .putExtra("device_db_id", dvr.getTimestamp());
            VoiceTalkActivity activity = Robolectric.buildActivity(VoiceTalkActivity.class, intent).setup().get();

            LiveDevice.tap(activity, "Recorder");

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            int mode = shadowOf(activity).getResultIntent().getIntExtra("is_voicetalk_via_ipc", -1);
            assertEquals(0, mode);
            assertTrue(TalkSession.getInstance().start(dvr.getSessionTimeout(), 1, mode));
            assertEquals(dvr.getSessionTimeout(), TalkSession.getInstance().getSessionId());
            TalkSession.getInstance().clear();
            assertFalse(TalkSession.getInstance().isTalking());
        } finally {
            LiveDevice.remove(dvr);
        }
    }
}
