/*
 * Saves three pictures with last-modified times a day apart and checks how the viewer orders and
 * handles them. Swiping right to left moves from the newest to the middle picture, and two taps
 * zoom it. Deleting the middle picture removes only that file and leaves the viewer on the oldest,
 * whose bytes the share intent then carries. Touch input is sent as raw events with the looper
 * idled after each one, so gesture timing runs on Robolectric's clock. The test finishes by
 * deleting its files and reloading the repository so that later tests start without them.
 */
package com.NORLEFEN.NVMS7000.ui.control.images;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.data.media.MediaRepository;
import app.util.ChannelPaths;

import com.NORLEFEN.NVMS7000.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The viewer pages through the saved pictures, zooms the shown one, deletes it and shares the next. */
@RunWith(RobolectricTestRunner.class)
public class ImagesViewActivityTest {
    /**
     * Writes a 64×48 JPEG at quality 90 and sets its modification time; the test relies on that
     * time alone for the order, because the "a", "b" and "c" names do not decide it.
     */
    static File savePicture(String dir, String name, long time) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Setting the time after the stream is closed keeps the write from overwriting it; the
        // viewer then shows newest first, as the "1/3" and later "2/3" on the middle file prove.
        file.setLastModified(time);
        return file;
    }

    /**
     * Sends one event whose down time and event time are both "now", then advances the looper by
     * 50 ms so handlers and animations that the gesture posted can run.
     */
    static void touch(android.view.View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    @Test
    public void swipesZoomsAndDeletes() throws Exception {
        long day = 24 * 3600 * 1000L;
        String dir = ChannelPaths.getPictureDir();
        File newest = savePicture(dir, "cam_1_a.jpg", 1_700_000_000_000L);
        File middle = savePicture(dir, "cam_1_b.jpg", 1_700_000_000_000L - day);
        File oldest = savePicture(dir, "cam_1_c.jpg", 1_700_000_000_000L - 2 * day);
        // The repository must be reloaded after the files are written, or the viewer would open
        // with the old list.
        MediaRepository.getInstance().reload();

        ActivityController<ImagesViewActivity> controller = Robolectric.buildActivity(ImagesViewActivity.class,
                new Intent().putExtra("current_image_index", 0)).setup();
        ImagesViewActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView title = activity.findViewById(R.id.image_view_title);
        assertEquals("1/3", title.getText().toString());

        ImageViewPager pager = activity.findViewById(R.id.images_viewpager);
        int w = pager.getWidth();
        // A drag from 90% to 10% of the pager's width is a right-to-left swipe, which moves from
        // page 1 to page 2.
        touch(pager, MotionEvent.ACTION_DOWN, w * 0.9f, 100);
        touch(pager, MotionEvent.ACTION_MOVE, w * 0.5f, 100);
        touch(pager, MotionEvent.ACTION_UP, w * 0.1f, 100);
        assertEquals("2/3", title.getText().toString());

        ImageViewTouch image = ImagesViewActivity.getCurrentTouchView(activity);
        assertEquals(1f, image.getScale(), 0.01f);
        // Two down/up pairs at the centre, each event 50 ms apart on the looper clock, must raise
        // the scale of the shown picture above 1.
        for (int i = 0; i < 2; i++) {
            touch(pager, MotionEvent.ACTION_DOWN, w / 2f, 100);
            touch(pager, MotionEvent.ACTION_UP, w / 2f, 100);
        }
        assertTrue(image.getScale() > 1f);

        activity.findViewById(R.id.image_view_delete_btn).performClick();
        app.ui.widget.CommonDialog.getPositiveButton(activity.deleteDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(middle.exists());
        assertTrue(newest.exists() && oldest.exists());
        // With the second of three deleted, the viewer stays at position 2, now showing the oldest
        // picture, and the count becomes "2/2".
        assertEquals("2/2", title.getText().toString());

        activity.findViewById(R.id.image_view_share_btn).performClick();
        // Share starts a chooser whose EXTRA_INTENT wraps the send intent; the EXTRA_STREAM uri it
        // holds is read back through the content resolver.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(oldest.toPath()), in.readAllBytes());
        }
        // Destroys the activity before deleting the two remaining files, then reloads so the
        // repository no longer lists them.
        controller.pause().stop().destroy();
        newest.delete();
        oldest.delete();
        MediaRepository.getInstance().reload();
    }
}
