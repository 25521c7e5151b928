package app.data.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.model.MediaItem;
import app.util.ChannelPaths;

import java.io.File;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the pictures-and-videos list (PictureVideoFragment, which runs only inside the main
 * screen): saved files are grouped by day, newest first, and deleting the selected items removes
 * their files (a video's thumbnail too) and empty days.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRepositoryTest {
    static File save(String dir, String name, long time) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    @Test
    public void groupsByDayAndDeletesSelected() throws Exception {
        long day1 = new GregorianCalendar(2024, 2, 10, 12, 0).getTimeInMillis();
        long day2 = new GregorianCalendar(2024, 2, 11, 12, 0).getTimeInMillis();
        File old = save(ChannelPaths.getPictureDir(), "cam_1_a.jpg", day1);
        File picture = save(ChannelPaths.getPictureDir(), "cam_1_b.jpg", day2);
        File video = save(ChannelPaths.getRecordDir(), "cam_1_c.mp4", day2 - 3600_000L);
        File thumbnail = save(ChannelPaths.getThumbDir(), "cam_1_c.jpg", day2);
        MediaRepository repository = MediaRepository.getInstance();
        repository.reload();

        assertEquals(Arrays.asList("2024-03-11", "2024-03-10"), repository.getGroupTitles());
        List<MediaItem> items = repository.getItems("2024-03-11");
        assertEquals(picture.getPath(), items.get(0).getThumbnailPath());
        assertEquals(MediaItem.MediaType.VIDEO, items.get(1).getType());

        items.get(1).setSelected(true);
        repository.getItems("2024-03-10").get(0).setSelected(true);
        repository.deleteSelected();
        assertFalse(video.exists() || thumbnail.exists() || old.exists());
        assertTrue(picture.exists());
        assertEquals(Arrays.asList("2024-03-11"), repository.getGroupTitles());
        picture.delete();
        repository.reload();
    }
}
