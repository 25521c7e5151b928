/*
 * Sends synthetic touch events to two custom views built in a bare activity: dragging a laid-out
 * TimeBar must report the picked time through its callback, and tapping near the right edge of a
 * focused ClearEditText must clear its text.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

/** The playback time bar picks the time the user drags under its cursor; the clear button empties a field. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    /**
     * Builds a MotionEvent with down time and event time both now, at x and a fixed y of 10 that
     * lies inside both views, with no meta keys.
     */
    private static void touch(android.view.View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void draggingTheTimeBarPicksTheTimeUnderTheCursor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeBar bar = new TimeBar(activity);
        bar.layout(0, 0, 1000, 64);
        // A fixed instant keeps the expected time independent of the clock.
        long start = 1700000000000L;
        bar.initCurrentTime(new Date(start));
        final Calendar[] picked = new Calendar[1];
        bar.setTimeBarCallback(new TimeBar.TimeBarCallback() {
            public void onTimeChanged(long time) { }
            public void onTimePicked(Calendar calendar) { picked[0] = calendar; }
        });

        // 100 px to the left on a bar 1000 px wide showing two hours: 12 minutes later.
        touch(bar, MotionEvent.ACTION_DOWN, 600);
        touch(bar, MotionEvent.ACTION_MOVE, 500);
        touch(bar, MotionEvent.ACTION_UP, 500);

        // onTimePicked has run by the time the finger is lifted.
        assertNotNull(picked[0]);
        // 120 minutes over 1000 px is 0.12 min per px, and 100 px times 0.12 gives the 12 minutes
        // added to start.
        assertEquals(start + 12 * 60 * 1000L, picked[0].getTimeInMillis());
    }

    @Test
    public void tappingTheClearButtonEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText edit = new ClearEditText(activity);
        activity.setContentView(edit);
        edit.layout(0, 0, 400, 60);
        edit.requestFocus();
        edit.setText("admin");
        // The clear icon, the right compound drawable, is present once the focused field has text.
        assertNotNull(edit.getCompoundDrawables()[2]);

        // x sits 10 px in from the right edge and is moved left by the padding, so it falls on the
        // icon.
        touch(edit, MotionEvent.ACTION_DOWN, 390 - edit.getPaddingRight());
        touch(edit, MotionEvent.ACTION_UP, 390 - edit.getPaddingRight());

        assertEquals("", edit.getText().toString());
    }
}
