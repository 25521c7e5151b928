/*
 * Drives the main screen's pictures-and-videos list against real files on disk. save writes each
 * file with its own name as its bytes and a chosen modification time, and records it so
 * deleteFiles can remove it after the test. openPictures opens the menu and stores the content
 * view, which tap, confirmDelete, texts and marked all read, so it must run before any of them.
 * Days and items are addressed by position, newest first, as the asserted texts show.
 */
package app.images;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.data.media.MediaRepository;
import app.ui.widget.CommonDialog;
import app.util.ChannelPaths;
import start.AppStart;
import start.MainScreen;

/**
 * The main screen's "Pictures & videos" menu: saved captures and recordings listed by day, a tap opens the viewer,
 * the edit button selects items, which are deleted or shared, and leaving edit clears the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureVideoFragmentTest {
    /**
     * Noon of a fixed day, so one hour earlier stays on the same day while 24 hours earlier falls
     * on the previous day; the first test's three listed files thus make one day of two items and
     * one day of one item.
     */
    static final long DAY2 = new GregorianCalendar(2024, 2, 11, 12, 0).getTimeInMillis();
    /**
     * Every file written by save, deleted after each test.
     */
    final List<File> files = new ArrayList<>();
    RootActivity activity;
    View content;

    File save(String dir, String name, long time) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        // The name doubles as the content, so every file holds different bytes and the share test
        // can tell which file a stream came from.
        Files.write(file.toPath(), name.getBytes());
        // The day headers and the order within a day follow this time, not the moment the file was
        // written.
        file.setLastModified(time);
        files.add(file);
        return file;
    }

    @After
    public void deleteFiles() {
        files.forEach(File::delete);
        // MediaRepository is a single instance reached through getInstance, so it is reloaded once
        // the files are gone and the next test lists only what is on disk.
        MediaRepository.getInstance().reload();
    }

    void openPictures() throws Exception {
        activity = MainScreen.open().get();
        RootActivityTest.openMenu(activity, "Pictures & videos");
        AppStart.grantRequestedPermissions(activity);
        content = activity.findViewById(R.id.content_layout);
    }

    /** Taps the item at this position of the day's thumbnail grid. */
    void tap(int day, int position) {
        // Only rows that hold a thumbnail grid count as days, so day 0 is the first such row, the
        // newest day; in the first test, tap(1, 0) picks the only item of the older day.
        List<GridView> grids = new ArrayList<>();
        ViewGroup list = content.findViewById(R.id.images_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            GridView grid = list.getChildAt(i).findViewById(R.id.images_listview_image_gridview);
            if (grid != null) grids.add(grid);
        }
        // The item id passed equals the position.
        grids.get(day).performItemClick(grids.get(day).getChildAt(position), position, position);
        // One second of main-looper time lets delayed work started by the click run before the
        // test reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void confirmDelete() {
        content.findViewById(R.id.images_manager_delete_btn).performClick();
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        // Idling lets the work started by the confirm button finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String texts() {
        return RootActivityTest.visibleTexts(content);
    }

    /** How many thumbnails show the selection mark. */
    int marked(View view) {
        // A selection mark counts 1 only while visible; any other view sums its children, and a
        // view that is not a ViewGroup ends the loop at once and counts 0.
        if (view.getId() == R.id.images_thumbnail_item_selected_bg_imageview) return view.getVisibility() == View.VISIBLE ? 1 : 0;
        int marked = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) marked += marked(((ViewGroup) view).getChildAt(i));
        return marked;
    }

    @Test
    public void listsByDayOpensAndDeletes() throws Exception {
        File older = save(ChannelPaths.getPictureDir(), "cam_1_a.jpg", DAY2 - 24 * 3600_000L);
        File picture = save(ChannelPaths.getPictureDir(), "cam_1_b.jpg", DAY2);
        File video = save(ChannelPaths.getRecordDir(), "cam_1_c.mp4", DAY2 - 3600_000L);
        File thumbnail = save(ChannelPaths.getThumbDir(), "cam_1_c.jpg", DAY2);
        openPictures();
        assertEquals("Pictures & videos\n2024-03-11(2)\n2024-03-10(1)\n", texts());

        // The older day's only item is third in the whole list, after the newer day's two items,
        // so the viewer is asked to start at index 2.
        tap(1, 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("current_image_index", -1));

        // The title's right button enters edit mode, after which taps select instead of opening
        // the viewer. Day 0's second item is the video, sorted after the noon picture, and day 1's
        // item is the older picture, so the title counts 2.
        content.findViewById(R.id.image_right_button).performClick();
        tap(0, 1);
        tap(1, 0);
        assertTrue(texts(), texts().startsWith("Pictures & videos(2)\nShare\nDelete\n"));
        confirmDelete();
        // Deleting the video also removes its thumbnail of the same base name; the list stays in
        // edit mode, the count falls back to 0 and the emptied day disappears.
        assertFalse(video.exists() || thumbnail.exists() || older.exists());
        assertEquals("Pictures & videos(0)\nShare\nDelete\n2024-03-11(1)\n", texts());

        tap(0, 0);
        confirmDelete();
        assertFalse(picture.exists());
        // Deleting the last item leaves edit mode and shows the empty text instead of any day.
        assertEquals("Pictures & videos\nNo pictures or videos\n", texts());
    }

    @Test
    public void sharesTheSelectionAndLeavingEditClearsIt() throws Exception {
        File picture = save(ChannelPaths.getPictureDir(), "cam_1_b.jpg", DAY2);
        File video = save(ChannelPaths.getRecordDir(), "cam_1_c.mp4", DAY2 - 3600_000L);
        openPictures();
        content.findViewById(R.id.image_right_button).performClick();
        tap(0, 0);
        tap(0, 1);
        // Share first asks for confirmation, and only the positive button sends.
        content.findViewById(R.id.images_manager_share_btn).performClick();
        CommonDialog tip = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("Prompt\nRecord file share tip\nCancel\nConfirm\n", RootActivityTest.visibleTexts(tip.getWindow().getDecorView()));
        CommonDialog.getPositiveButton(tip).performClick();

        // The started activity carries the actual send intent as its EXTRA_INTENT, as a chooser
        // built with Intent.createChooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Streams come in selection order, the picture tapped first and then the video, and
        // reading each through the content resolver must give the bytes save wrote.
        for (int i = 0; i < 2; i++) {
            try (InputStream in = activity.getContentResolver().openInputStream(streams.get(i))) {
                assertArrayEquals(Files.readAllBytes((i == 0 ? picture : video).toPath()), in.readAllBytes());
            }
        }

        // Sharing keeps both marks. The right button then leaves edit mode, and the idle lets the
        // cleared selection show both in the marks and in the title, which drops its count.
        assertEquals(2, marked(content));
        content.findViewById(R.id.image_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pictures & videos\n2024-03-11(2)\n", texts());
        assertEquals(0, marked(content));
        // Entering edit mode again starts with nothing selected, so share is disabled.
        content.findViewById(R.id.image_right_button).performClick();
        assertTrue(texts().startsWith("Pictures & videos(0)\n"));
        assertFalse(content.findViewById(R.id.images_manager_share_btn).isEnabled());
    }
}
