/*
 * Checks how WindowLayoutHelper spreads the live view layout's window containers over pages of a
 * 2x2 grid on a screen 1080 px wide (360 dp at three pixels per dp). The test wraps each container
 * of the inflated window group in a PlayItem and gives the first five a channel serial and the
 * rest -1. It then takes the page count from layoutWindows and reads each window's page, row,
 * column, visibility and width.
 */
package app.playback.capture;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.PlayItemContainer;
import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live view's sixteen windows laid out on a 2x2 grid: pages, each window's place and size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WindowLayoutHelperTest {
    @Test
    public void fiveWindowsOnTwoByTwoFillTwoPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.liveview_fragment);
        WindowLayoutHelper helper = new WindowLayoutHelper(false);
        helper.windowGroup = activity.findViewById(R.id.liveview_liveviewgroup);
        helper.gridSize = 2;
        // As the live view's initWindows sets them up, with the windows of five channels in use.
        for (int i = 0; i < helper.windowGroup.getChildCount(); i++) {
            PlayItemContainer container = (PlayItemContainer) helper.windowGroup.getChildAt(i);
            container.findViews();
            helper.windows.add(new PlayItem(container));
            // Serial -1 marks a window that has no channel.
            container.setWindowSerial(i < 5 ? i : -1);
        }

        // Five windows at four per page need two pages: window 3 is the last cell of page 0 (row
        // 1, column 1) and window 4 is the first cell of page 1.
        assertEquals(2, helper.layoutWindows(helper.windowGroup, helper.windows));
        PlayItemContainer third = helper.windows.get(3).getContainer(), fifth = helper.windows.get(4).getContainer();
        assertEquals("0 1 1", third.getScreenIndex() + " " + third.getRowIndex() + " " + third.getColumnIndex());
        assertEquals("1 0 0", fifth.getScreenIndex() + " " + fifth.getRowIndex() + " " + fifth.getColumnIndex());
        // Window 5, the first one without a channel, is hidden.
        assertEquals(View.GONE, helper.windows.get(5).getContainer().getVisibility());
        // Half the 1080 px width less a 3 px border on each side.
        assertEquals(534, third.findViewById(R.id.window_playwindow_frame).getLayoutParams().width);
        // The info text takes the same width as the frame.
        assertEquals(534, third.getWindowInfoText().getLayoutParams().width);
    }
}
