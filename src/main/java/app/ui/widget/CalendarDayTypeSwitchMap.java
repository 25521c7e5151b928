package app.ui.widget;

import com.NORLEFEN.NVMS7000.ui.component.ZCalendarCard;

/**
 * Switch helper for the enumeration class {@link ZCalendarCard.DayType}.
 *
 * <p>The mapping array compresses the constants' ordinals down to a
 * 1-based continuous range that is used as the {@code switch} index.</p>
 */
public class CalendarDayTypeSwitchMap {
   public static final int[] $SwitchMap$com$LTS$NVMS7000$ui$component$ZCalendarCard$DayType;

    static {
       // Sized from values() when the class loads. Each listed constant gets its case number
       // regardless of declaration order, e.g. TODAY is 1 and SELECT_DAY is 6. Unlisted constants
       // keep 0, the switch's default.
       $SwitchMap$com$LTS$NVMS7000$ui$component$ZCalendarCard$DayType = new int[ZCalendarCard.DayType.values().length];
       $SwitchMap$com$LTS$NVMS7000$ui$component$ZCalendarCard$DayType[ZCalendarCard.DayType.TODAY.ordinal()] = 1;
       $SwitchMap$com$LTS$NVMS7000$ui$component$ZCalendarCard$DayType[ZCalendarCard.DayType.CURRENT_MONTH_DAY.ordinal()] = 2;
       $SwitchMap$com$LTS$NVMS7000$ui$component$ZCalendarCard$DayType[ZCalendarCard.DayType.PAST_MONTH_DAY.ordinal()] = 3;
       $SwitchMap$com$LTS$NVMS7000$ui$component$ZCalendarCard$DayType[ZCalendarCard.DayType.NEXT_MONTH_DAY.ordinal()] = 4;
       $SwitchMap$com$LTS$NVMS7000$ui$component$ZCalendarCard$DayType[ZCalendarCard.DayType.UNREACH_DAY.ordinal()] = 5;
       $SwitchMap$com$LTS$NVMS7000$ui$component$ZCalendarCard$DayType[ZCalendarCard.DayType.SELECT_DAY.ordinal()] = 6;
    }
}
