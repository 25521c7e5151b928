/*
 * A playback time axis drawn as a horizontal line with record blocks, half-hour ticks and a fixed
 * centre cursor. Position maps to time linearly: the width covers VISIBLE_SPAN centred on
 * currentTime, and getTimeAt and getXOf convert each way. Dragging rewrites currentTime and
 * reports it. Player updates through setCurrentTime are ignored while a finger is down, so the two
 * never fight over the position.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.device.model.TimeRange;
import app.ui.widget.TimeBlock;
import app.ui.widget.TimeProgress;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Playback time axis. The cursor in the middle marks the current time; the bar spans
 * VISIBLE_SPAN across its width, with a labelled tick each TICK_SPAN and the record ranges drawn
 * as blocks. Dragging moves the axis under the cursor: the callback hears each new time while
 * dragging and the picked time when the finger lifts.
 */
public class TimeBar extends View {
    /**
     * Two hours across the full width; on a 720 px bar, one pixel is 10 seconds.
     */
    public static final long VISIBLE_SPAN = 2 * 60 * 60 * 1000L;
    /**
     * Half an hour between ticks, so about four ticks show at once.
     */
    public static final long TICK_SPAN = 30 * 60 * 1000L;

    public interface TimeBarCallback {
        void onTimeChanged(long time);

        void onTimePicked(Calendar calendar);
    }

    public long currentTime = System.currentTimeMillis();
    public List<TimeRange> recordRanges = new ArrayList<TimeRange>();
    public TimeBarCallback callback;
    /**
     * True from touch down until up or cancel; setCurrentTime checks it.
     */
    public boolean touchDown;
    /**
     * Whether a drag happened since the last down, so a plain tap picks no time.
     */
    public boolean moved;
    /**
     * Finger x at the last handled event; each move uses the difference from it.
     */
    public float lastX;
    public boolean landscape;
    public Paint linePaint;
    public Paint textPaint;
    public Paint recordPaint;
    public Paint cursorPaint;

    public TimeBar(Context context) {
        this(context, null);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint = new Paint();
        linePaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        recordPaint = new Paint();
        recordPaint.setColor(getResources().getColor(R.color.text_color_3894e9));
        cursorPaint = new Paint();
        cursorPaint.setColor(getResources().getColor(R.color.main_red_color));
        cursorPaint.setStrokeWidth(2 * density);
        setLandscape(false);
    }

    public void setTimeBarCallback(TimeBarCallback callback) {
        this.callback = callback;
    }

    public boolean getTouchDownFlag() {
        return touchDown;
    }

    public void initCurrentTime(Date time) {
        // Unlike setCurrentTime, this applies even during a drag.
        currentTime = time.getTime();
        invalidate();
    }

    /**
     * Player progress; ignored while the user holds the bar.
     */
    public void setCurrentTime(Date time) {
        if (!touchDown) {
            initCurrentTime(time);
        }
    }

    public void setRecordRanges(List<TimeRange> ranges) {
        // A null list becomes an empty one so onDraw can loop without checks. The given list is
        // kept as it is, so later changes to it appear on the next draw.
        recordRanges = ranges == null ? new ArrayList<TimeRange>() : ranges;
        invalidate();
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        int color = landscape ? Color.WHITE : getResources().getColor(R.color.main_text_black_color);
        linePaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * The time shown at x pixels from the left edge; the middle of the bar is the current time.
     */
    public long getTimeAt(float x) {
        // Takes the pixel offset from the middle and scales it by VISIBLE_SPAN over the width. For
        // example, with width 720 and x 540, 180 px is a quarter of the width, so the result is
        // currentTime plus 30 minutes.
        return currentTime + (long) ((x - getWidth() / 2f) * VISIBLE_SPAN / getWidth());
    }

    public float getXOf(long time) {
        // The inverse of getTimeAt. It works in double so a large time difference keeps its
        // precision before scaling.
        return getWidth() / 2f + (float) ((double) (time - currentTime) * getWidth() / VISIBLE_SPAN);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                moved = false;
                lastX = event.getX();
                // Returning true on down is what makes the view receive the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The axis follows the finger, so the time under the cursor moves the other way.
                currentTime = getTimeAt(getWidth() / 2f - (event.getX() - lastX));
                lastX = event.getX();
                moved = true;
                invalidate();
                if (callback != null) {
                    callback.onTimeChanged(currentTime);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                // Only a drag reports a picked time; a tap just clears touchDown.
                if (moved && callback != null) {
                    // The Calendar uses the default time zone and locale.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(currentTime);
                    callback.onTimePicked(calendar);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before the view has a width, since the time scale divides by it.
        if (width == 0) return;
        for (int i = 0; i < recordRanges.size(); i++) {
            TimeRange range = recordRanges.get(i);
            float left = getXOf(range.getStart().getTimeInMillis());
            float right = getXOf(range.getEnd().getTimeInMillis());
            // Each range becomes a block across the lower half of the bar, from its start x to its
            // end x. The block gets its index and the range's times and is drawn with the bar's
            // horizontal limits, 0 and width.
            new TimeBlock(left, height / 2f, (int) (right - left), height / 2, i, range.getStart(), range.getEnd())
                    .draw(canvas, recordPaint, 0, width);
        }
        canvas.drawLine(0, height / 2f, width, height / 2f, linePaint);
        // Ticks fall on whole half hours of the local time.
        long first = getTimeAt(0);
        // The default time zone's offset at that instant, daylight saving included, in
        // milliseconds.
        long offset = TimeZone.getDefault().getOffset(first);
        // Rounds down to a half-hour boundary of local time, then converts back. For example, with
        // a +1 h offset and local 10:47 at the left edge, the first tick is local 10:30, so it can
        // sit just off-screen.
        long tick = (first + offset) / TICK_SPAN * TICK_SPAN - offset;
        for (; getXOf(tick) <= width; tick += TICK_SPAN) {
            float x = getXOf(tick);
            // Local time of day in whole seconds, passed to TimeProgress for its label; 10:30
            // gives 37800.
            int secondsOfDay = (int) (((tick + offset) % (24 * 60 * 60 * 1000L)) / 1000);
            TimeProgress label = new TimeProgress((int) x, secondsOfDay);
            // A tick an eighth of the height tall rises from the centre line, and the label sits a
            // sixth of the height above the line.
            canvas.drawLine(x, height / 2f - height / 8f, x, height / 2f, linePaint);
            canvas.drawText(label.getText(), label.getPosition(), height / 2f - height / 6f, textPaint);
        }
        // Drawn last so the cursor lies over the blocks, the line and the ticks.
        canvas.drawLine(width / 2f, 0, width / 2f, height, cursorPaint);
    }
}
