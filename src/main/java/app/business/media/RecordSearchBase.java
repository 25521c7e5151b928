/*
 * Gives the record searchers two clamps that change the Calendar passed in, in place, rather than
 * returning a new one.
 */
package app.business.media;

import java.util.Calendar;

/**
 * Common part of the record searchers: the records found are kept inside the searched span, so a
 * file that began before the span (e.g. the evening before a searched day) starts at the span.
 */
public abstract class RecordSearchBase
{
    public final void adjustStartTime(Calendar recordStart, Calendar start)
    {
        if (recordStart.before(start))
        {
            recordStart.setTimeInMillis(start.getTimeInMillis());
        }
    }
    
    public final void adjustEndTime(Calendar recordEnd, Calendar end)
    {
        // For example, with the span ending at 23:59, a record ending at 00:20 the next day is cut
        // back to 23:59; an end inside the span is kept.
        if (recordEnd.after(end))
        {
            recordEnd.setTimeInMillis(end.getTimeInMillis());
        }
    }
}
