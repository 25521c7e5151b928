/*
 * Rectangle on a canvas tied to a start and an end Calendar, drawn clipped to a visible horizontal
 * range. Position and size are floats set by the constructor or setBounds. getStartMillis and
 * getEndMillis read the calendars, which must be non-null.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;

public class TimeBlock {

    public float left;

    public float top;

    public float width;

    public float height;

    public int index;

    public Calendar startCalendar;

    public Calendar endCalendar;

    /**
     * The Calendar references are stored as passed in, so later changes to them show up in this
     * block.
     */
    public TimeBlock( float left, float top, int width, int height, int index, Calendar startTime, Calendar endTime)
    {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.index = index;
        this.startCalendar = startTime;
        this.endCalendar = endTime;
    }
    
    public long getStartMillis()
    {
    	return startCalendar.getTimeInMillis();
    }
    
    public long getEndMillis()
    {
    	return endCalendar.getTimeInMillis();
    }

    public void setBounds(float left, float top, int width, int height)
    {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    // Draws the block clipped to the visible range [first, last].
    public void draw(Canvas canvas, Paint paint, int first, int last)
    {
        if (overlaps(first, last))
        {
            // A block crossing first is drawn from first, one crossing last ends at last+1, and
            // the +1 widens each right edge by a pixel; e.g. left 50, width 100, first 80 draws
            // from 80 to 151.
            if (left < first && left + width > first)
            {
                canvas.drawRect(first, top, left + width + 1.0F, top + height, paint);
            }
            else if (left < last && left + width > last)
            {
                canvas.drawRect(left, top, last + 1, top + height, paint);
            }
            else
            {
                canvas.drawRect(left, top, left + width + 1.0F, top + height, paint);
            }
        }
    }

    public boolean overlaps(float fisrt, float last)
    {
        // True unless the block ends before first or starts after last; touching counts, e.g. left
        // 10, width 20 against first 30 is true.
        return left + width < fisrt ? false : !(left > last);
    }
}
