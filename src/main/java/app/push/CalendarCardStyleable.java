/*
 * Keeps one reference to the generated styleable array so that card code reads its attributes
 * through it.
 */
package app.push;

import com.NORLEFEN.NVMS7000.R;

/**
 * The calendar card's colour attributes, in the order its initAttrs reads them by index.
 */
public final class CalendarCardStyleable {
    public static final int[] ZCalendarCardPicker = R.styleable.ZCalendarCardPicker;
}
