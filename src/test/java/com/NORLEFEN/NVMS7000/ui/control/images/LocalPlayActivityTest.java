package com.NORLEFEN.NVMS7000.ui.control.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.data.media.MediaRepository;
import app.util.ChannelPaths;

import com.NORLEFEN.NVMS7000.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import start.SurfaceHost;

/**
 * A saved recording opened from the viewer plays through the player: its length and progress show, it pauses and
 * resumes, and a capture is saved, which the viewer then deletes from the disk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceHost.class)
public class LocalPlayActivityTest {
    /** A recording as the device stream writes it: the 40-byte header, then one 16-byte packet per 40 ms frame. */
    static File saveRecording(String name, int frames) throws Exception {
        ByteBuffer data = ByteBuffer.allocate(40 + 16 * frames);
        data.put("IMKH".getBytes()).position(28);
        data.put((byte) 0x40).put((byte) 0x01).put((byte) 0xF0).put((byte) 0x00).position(40);
        for (int i = 0; i < frames; i++) {
            data.putInt(0x000001BA).putLong(1_000_000L + 40L * i).putInt(i);
        }
        File file = new File(ChannelPaths.getRecordDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
        return file;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsPausesAndCaptures() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        File video = saveRecording("cam_2_20250101.mp4", 250);
        MediaRepository.getInstance().reload();
        ImagesViewActivity viewer = Robolectric.buildActivity(ImagesViewActivity.class,
                new Intent().putExtra("current_image_index", 0)).setup().get();
        viewer.findViewById(R.id.images_view_play_btn).performClick();
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(video.getPath(), play.getStringExtra("file_path"));
        ActivityController<LocalPlayActivity> controller = Robolectric.buildActivity(LocalPlayActivity.class, play).setup();
        LocalPlayActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        TextView played = activity.findViewById(R.id.localplay_played_time_textview);
        assertEquals("00:00:10", ((TextView) activity.findViewById(R.id.localplay_total_time_textview)).getText().toString());
        waitFor(() -> activity.progressSeekBar.getProgress() > 0);
        // The overlays are drawn at the rate the file plays at, read while it plays.
        assertTrue(activity.player.getFrameRate() > 0);
        assertEquals(String.format("00:00:%02d", activity.progressSeekBar.getProgress()), played.getText().toString());

        activity.findViewById(R.id.localplay_play_pause_btn).performClick();
        assertTrue(activity.findViewById(R.id.localplay_play_pause_btn).isSelected());
        activity.findViewById(R.id.localplay_play_pause_btn).performClick();
        assertFalse(activity.findViewById(R.id.localplay_play_pause_btn).isSelected());

        TextView title = activity.findViewById(R.id.localplay_navigationbar_title);
        assertEquals("1/1", title.getText().toString());
        activity.findViewById(R.id.localplay_capture_btn).performClick();
        waitFor(() -> "2/2".equals(title.getText().toString()));
        assertEquals("2/2", title.getText().toString());
        File[] pictures = new File(ChannelPaths.getPictureDir()).listFiles((dir, name) -> name.startsWith("cam_2_"));
        assertEquals(1, pictures.length);
        controller.pause().stop().destroy();

        // The newest item, the capture, deleted in the viewer is gone from the disk.
        viewer = Robolectric.buildActivity(ImagesViewActivity.class, new Intent().putExtra("current_image_index", 0)).setup().get();
        viewer.findViewById(R.id.image_view_delete_btn).performClick();
        app.ui.widget.CommonDialog.getPositiveButton(viewer.deleteDialog).performClick();
        assertFalse(pictures[0].exists());
        assertTrue(video.exists());
        video.delete();
        MediaRepository.getInstance().reload();
    }
}
