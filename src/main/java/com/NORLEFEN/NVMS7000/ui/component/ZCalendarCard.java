/*
 * Draws a month calendar as a custom view: a title row with the month text and two arrow chevrons,
 * a row of weekday labels, then a 6x7 grid of day cells. refreshDays fills the reusable grid from
 * the displayed month held in calendar, tagging each cell with a DayType that drawCell maps to
 * colors. onSizeChanged sizes everything from the width alone, and onDraw paints the title, week
 * labels and cells in that order. onTouchEvent turns taps and swipes into cell selection or month
 * changes, and the optional listener hears about selected dates and swipe directions.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;

import app.push.CalendarCardStyleable;

import app.ui.widget.CalendarCardCallback;

import com.NORLEFEN.NVMS7000.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <p>日历控件</p>
 * <p>支持左右翻月、单击选择日期、非本月的日期不同颜色、选中的日子高亮</p>
 */

public class ZCalendarCard extends View {

    /**
     * Pixel sizes set by onSizeChanged from the view width; they stay zero until the first size
     * pass, and both drawing and touch hit-testing read them.
     */
    public int viewWidth;
    public int viewHeight;
    public int cellWidth;
    public int cellHeight;
    public int weekHeight;
    public int titleHeight;
    /**
     * java的日历类
     */
    public Calendar calendar;
    /**
     * 日期格式化对象
     */
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    /**
     * 日期画笔
     */
    public Paint dayPaint;
    /**
     * 星期画笔
     */
    public Paint weekPaint;
    /**
     * 标题画笔
     */
    public Paint titlePaint;
    /**
     * 分割线画笔
     */
    public Paint linePaint;
    /**
     * 选择的圆圈画笔
     */
    public Paint circlePaint;
    
    /**
     * 手指按下时的坐标
     */
    public float downX, downY;
    /**
     * 判定滑动的手指移动距离
     */
    public int touchSlop;
    /**
     * 周的标志
     */
    public List<String> weekNames;
    /**
     * 在6*7格中的周的显示
     */
    public WeekLabel[] weekLabels = new WeekLabel[7];
    /**
     * 在6*7格中显示的日子
     */
    public DayCell[][] dayCells = new DayCell[6][7];
    /**
     * 选择的日子
     */
    public DayCell selectedDay;
    /**
     * Handler消息队列
     */
    public Handler handler;
    /**
     * 日期改变监听
     */
    public OnSelectedDateChangeListener listener;

    /**
     * ARGB colors; initAttrs replaces all of them in the constructor. A fully transparent
     * otherMonthColor (0) also stops refreshDays from shifting a Sunday-start month down one row.
     */
    public int selectedBgColor = 0xffff0000;
    public int selectedTextColor = 0xffffffff;
    public int titleColor = 0xff000000;
    public int weekTextColor = 0xff000000;
    public int todayTextColor = 0xffff0000;
    public int todayBgColor = 0x00000000;
    public int otherMonthColor = 0x00000000;
    public int currentMonthColor = 0xff000000;
    public int unreachColor = 0xff888888;
    public int lineColor = 0xff888888;

    public ZCalendarCard(Context context) {
        this(context, null);
    }

    public ZCalendarCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZCalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(new CalendarCardCallback(this));
        // Order matters: initPaints copies lineColor and selectedBgColor, so attributes must be
        // read first, and initCalendar runs last because its refresh creates every cell and week
        // label that onDraw uses without null checks.
        initAttrs(context, attrs);
        initPaints(context);
        initCalendar();
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // Each color is read from a fixed index of the styleable array, with the literal as the
        // fallback when the attribute is absent; the array is recycled only after every value has
        // been copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CalendarCardStyleable.ZCalendarCardPicker);
        selectedBgColor = typedArray.getColor(3, 0xffff0000);
        selectedTextColor = typedArray.getColor(4, 0xffffffff);
        titleColor = typedArray.getColor(9, 0xff000000);
        weekTextColor = typedArray.getColor(8, 0xff000000);
        todayTextColor = typedArray.getColor(6, 0xffff0000);
        todayBgColor = typedArray.getColor(5, 0x00000000);
        otherMonthColor = typedArray.getColor(2, 0xff888888);
        currentMonthColor = typedArray.getColor(0, 0xff000000);
        unreachColor = typedArray.getColor(7, 0xff888888);
        lineColor = typedArray.getColor(1, 0xff888888);
        typedArray.recycle();
    }

    public final void initPaints(Context context) {
        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(selectedBgColor);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // touchSlop is the movement limit onTouchEvent uses to tell a tap from a swipe; swipes
        // need twice this distance.
        touchSlop = configuration.getScaledTouchSlop();
        // WeekLabel.drawLabel indexes this list by column 0..6, so it needs at least seven
        // entries; column j holds DAY_OF_WEEK j+1, so entry 0 labels the Sunday column.
        weekNames = Arrays.asList(getResources().getStringArray(R.array.WheelArrayWeek));
    }

    /**
     * 初始化日历
     */
    public final void initCalendar() {
        // calendar holds the displayed month. Zeroing the time makes every date derived from it a
        // midnight value, which is what lets Date.equals match cell dates against the selection.
        calendar = Calendar.getInstance();
        Date nowDate = new Date(System.currentTimeMillis());
        calendar.setTime(nowDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    /**
     * 获得当前月份的天数
     */
    private int getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获得参数月份前一个月的天数(月份从0开始，年份取当前显示的年份)
     */
    public final int getDaysInMonth(int month) {
        // Returns the length of the month before the given 0-based month in the displayed year,
        // using the lenient rollover of Calendar. Example: month 2 sets March 1, steps back one
        // day to Feb 28 or 29, and returns that day. Month 12 rolls to January of the next year
        // and yields 31 for December, and month 0 steps back into December of the previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, this.calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获得某月第一天对应星期中的位置(周日=1,周一=2,...,周六=7)
     */
    public final int getFirstWeekday(Date date) {
        // Returns 1 for Sunday through 7 for Saturday, which is also the 1-based grid position of
        // the month's first day when no row shift is applied.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 1-31
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 刷新6*7表格中的日子
     */
    public final void refreshDays() {
        // Today's day of month, compared against cell days to mark TODAY and the unreachable days
        // after it.
        Calendar nowCalendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        nowCalendar.setTime(date);
        nowCalendar.set(Calendar.HOUR_OF_DAY, 0);
        nowCalendar.set(Calendar.MINUTE, 0);
        nowCalendar.set(Calendar.SECOND, 0);
        nowCalendar.set(Calendar.MILLISECOND, 0);
        int day = nowCalendar.getTime().getDate();

        // Passing month+1 gives the displayed month's own length and passing month gives the
        // previous month's length. For a displayed February, that is 28 or 29 and 31.
        int daysInMonth = getDaysInMonth(calendar.getTime().getMonth() + 1);
        int firstWeekday = getFirstWeekday(calendar.getTime());
        int lastMonth = getDaysInMonth(calendar.getTime().getMonth());
        getDaysInMonth(calendar.getTime().getMonth() + 2);
        boolean isThisMonth = isCurrentMonth(calendar);
        boolean isFutureMonth = isFutureMonth(calendar);

        // postion counts the 42 cells from 1 in row-major order; cell (i, j) has position i*7+j+1.
        // The three branches below cover every position, so after one call no cell is null.
        int postion = 0;
        Calendar dayCalendar;
        for (int i = 0; i < 6; ++i) {
            for (int j = 0; j < 7; ++j) {
                ++postion;
                if (i == 0) {
                    if (weekLabels[j] == null) {
                        // Week labels are created or updated only during the first grid row.
                        weekLabels[j] = new WeekLabel(j);
                    } else {
                        weekLabels[j].setIndex(j);
                    }
                }
                // 月初恰在第一格时，空出首行显示上个月的日子
                if (otherMonthColor != 0x00000000 && firstWeekday == 1) {
                    // This is only true on the first pass, because afterwards firstWeekday is 8.
                    // With a transparent otherMonthColor, a month starting on Sunday stays in the
                    // first cell.
                    firstWeekday += 7;
                }
                // Positions firstWeekday through firstWeekday+daysInMonth-1 hold this month.
                // Example: a 31-day month starting on Wednesday (4) fills positions 4..34, and
                // position 10 is day 10-4+1 = 7.
                if (postion >= firstWeekday && postion < firstWeekday + daysInMonth) {
                    dayCalendar = Calendar.getInstance();
                    dayCalendar.setTime(calendar.getTime());
                    dayCalendar.set(Calendar.DAY_OF_MONTH, postion - firstWeekday + 1);
                    if (dayCells[i][j] == null) {
                        dayCells[i][j] = new DayCell(dayCalendar.getTime(),
                                DayType.CURRENT_MONTH_DAY,
                                i, j);
                    } else {
                        dayCells[i][j].setDateAndType(dayCalendar.getTime(), DayType.CURRENT_MONTH_DAY);
                    }
                    // Today overrides CURRENT_MONTH_DAY only when the displayed month is the real
                    // current month. The first time this runs, today also becomes the default
                    // selection, so selectedDay is non-null once the constructor finishes.
                    if (isThisMonth && postion - firstWeekday + 1 == day) {
                        if (dayCells[i][j] == null) {
                            dayCells[i][j] = new DayCell(dayCalendar.getTime(),
                                    DayType.TODAY,
                                    i, j);
                        } else {
                            dayCells[i][j].setDateAndType(dayCalendar.getTime(), DayType.TODAY);
                        }
                        if (null == selectedDay) {
                            selectedDay = new DayCell(dayCalendar.getTime(),
                                    DayType.SELECT_DAY,
                                    i, j);
                        }
                    }
                    // Days after today in the current month, and every day of any later month,
                    // become UNREACH_DAY. Days of past months keep CURRENT_MONTH_DAY.
                    if (isThisMonth && postion - firstWeekday + 1 > day) {
                        if (dayCells[i][j] == null) {
                            dayCells[i][j] = new DayCell(dayCalendar.getTime(),
                                    DayType.UNREACH_DAY,
                                    i, j);
                        } else {
                            dayCells[i][j].setDateAndType(dayCalendar.getTime(), DayType.UNREACH_DAY);
                        }
                    } else if (!isThisMonth && isFutureMonth) {
                        if (dayCells[i][j] == null) {
                            dayCells[i][j] = new DayCell(dayCalendar.getTime(),
                                    DayType.UNREACH_DAY,
                                    i, j);
                        } else {
                            dayCells[i][j].setDateAndType(dayCalendar.getTime(), DayType.UNREACH_DAY);
                        }
                    }
                    // Only current-month cells can show the selection, and only when the
                    // millisecond values are equal. selectedDay is rebuilt to carry the cell's own
                    // type, row and column so that onCellClicked can later restore that type. The
                    // cell itself is then painted as SELECT_DAY.
                    if (selectedDay != null
                            && dayCells[i][j].date.equals(selectedDay.date)) {
                        selectedDay = new DayCell(dayCells[i][j].date,
                                dayCells[i][j].type,
                                dayCells[i][j].row,
                                dayCells[i][j].col);
                        dayCells[i][j].type = DayType.SELECT_DAY;
                    }
                } else if (postion < firstWeekday) {
                    // Counts backwards from the previous month's last day. With firstWeekday 4 and
                    // lastMonth 30, position 1 gives 30-(4-2) = 28 and position 3 gives 30.
                    dayCalendar = Calendar.getInstance();
                    dayCalendar.setTime(calendar.getTime());
                    dayCalendar.add(Calendar.MONTH, -1);
                    dayCalendar.set(Calendar.DAY_OF_MONTH, lastMonth - (firstWeekday - (postion + 1)));
                    if (dayCells[i][j] == null) {
                        dayCells[i][j] = new DayCell(dayCalendar.getTime(),
                                DayType.PAST_MONTH_DAY,
                                i, j);
                    } else {
                        dayCells[i][j].setDateAndType(dayCalendar.getTime(), DayType.PAST_MONTH_DAY);
                    }
                } else if (postion >= firstWeekday + daysInMonth) {
                    // Counts forward from day 1 of the next month. With firstWeekday 4 and 31
                    // days, position 35 gives 35-35+1 = 1.
                    dayCalendar = Calendar.getInstance();
                    dayCalendar.setTime(calendar.getTime());
                    dayCalendar.add(Calendar.MONTH, 1);
                    dayCalendar.set(Calendar.DAY_OF_MONTH, postion - (firstWeekday + daysInMonth) + 1);
                    if (dayCells[i][j] == null) {
                        dayCells[i][j] = new DayCell(dayCalendar.getTime(),
                                DayType.NEXT_MONTH_DAY,
                                i, j);
                    } else {
                        dayCells[i][j].setDateAndType(dayCalendar.getTime(), DayType.NEXT_MONTH_DAY);
                    }
                }
            }
        }
    }

    /**
     * 显示上个月日历
     */
    public final void showPrevMonth() {
        // Only the month matters here: refreshDays recomputes every cell's day, and selectedDay is
        // kept, so a selection in the new month is highlighted again.
        calendar.add(Calendar.MONTH, -1);
        refresh();
    }

    /**
     * 显示下个月日历
     */
    public final void showNextMonth() {
        calendar.add(Calendar.MONTH, 1);
        refresh();
    }

    /**
     * 判断是否为当前月份
     */
    public final boolean isCurrentMonth(Calendar calendar) {
        // Date.getMonth is 0-based and getYear is offset from 1900, but both sides share the same
        // offset, so comparing them directly is consistent.
        Date temp = calendar.getTime();
        Date now = Calendar.getInstance().getTime();
        return (temp.getMonth() == now.getMonth()) && (temp.getYear() == now.getYear());
    }

    /**
     * 判断是否为未来月份
     */
    public final boolean isFutureMonth(Calendar calendar) {
        Date temp = calendar.getTime();
        Date now = Calendar.getInstance().getTime();
        // This is true for a later month in the same year or for any later year. For example,
        // displaying January of next year while now is December gives true through the year test.
        return (temp.getMonth() > now.getMonth()) && (temp.getYear() == now.getYear()) || (temp.getYear() > now.getYear());
    }

    /**
     * 绘制日期标题栏
     */
    public final void drawMonthTitle(Canvas canvas) {
        titlePaint.setColor(titleColor);
        String monthString = monthFormat.format(calendar.getTime());
        canvas.drawText(monthString,
                (float) (viewWidth * 0.5 - titlePaint.measureText(monthString) / 2),
                (float) (titleHeight * 0.8 - titlePaint.measureText(monthString, 0, 1) / 2),
                titlePaint);
    }

    /**
     * 绘制向左向右的箭头
     */
    public final void drawArrows(Canvas canvas) {
        String monthString = monthFormat.format(calendar.getTime());
        // The left arrow tip sits at 60% of the gap between the left edge and the title text, and
        // the right arrow mirrors it. Example: titleHeight 75 gives oneThird 25, t 25 and padding
        // about 8.3, so each chevron is 25 px tall. onTouchEvent repeats this geometry to hit-test
        // the arrows.
        float oneThird = titleHeight / 3;
        float l = (float) ((viewWidth * 0.5 - titlePaint.measureText(monthString) / 2) * 0.6);
        float r = (float) (viewWidth - l);
        float t = (float) (titleHeight * 0.5 - oneThird / 2);
        float padding = oneThird / 3;
        canvas.drawLine(l, t, l - padding, t + oneThird / 2, titlePaint);
        canvas.drawLine(l - padding, t + oneThird / 2, l, t + oneThird, titlePaint);
        canvas.drawLine(r, t, r + padding, t + oneThird / 2, titlePaint);
        canvas.drawLine(r + padding, t + oneThird / 2, r, t + oneThird, titlePaint);
    }

    /**
     * 绘制星期标志
     */
    public final void drawWeekLabels(Canvas canvas) {
        // This relies on refreshDays having created all seven labels.
        for (int i = 0; i < 7; ++i) {
            weekLabels[i].drawLabel(canvas);
        }
    }

    /**
     * 绘制6*7格中所有的日子
     */
    public final void drawDays(Canvas canvas) {
        for (int i = 0; i < 6; ++i) {
            for (int j = 0; j < 7; ++j) {
                dayCells[i][j].drawCell(canvas);
            }
        }
    }

    /**
     * 刷新数据显示
     */
    public final void refresh() {
        // refreshDays rebuilds and retypes every cell, which clears any stale SELECT_DAY.
        // postInvalidate then schedules onDraw, and it works from any thread.
        refreshDays();
        postInvalidate();
    }

    /**
     * 获取选择好的日期信息
     */
    public Date getCurrentDate() {
        // selectedDay is set during the first refresh, so this returns today until the user or
        // setCurrCalendar picks another date.
        return selectedDay.date;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The separators sit at the top edge, below the title row and below the week row. The
        // cells start at titleHeight+weekHeight, matching the row offset used in onTouchEvent.
        canvas.drawLine(0, 0, viewWidth, 0, linePaint);
        drawMonthTitle(canvas);
        drawArrows(canvas);
        drawWeekLabels(canvas);
        canvas.drawLine(0, titleHeight, viewWidth, titleHeight, linePaint);
        canvas.drawLine(0, titleHeight + weekHeight, viewWidth, titleHeight + weekHeight, linePaint);
        drawDays(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is derived from the width only and the height spec is ignored: 7.5 cell
        // widths. For example, a width of 700 gives cells of 100 and a height of 750.
        int viewWidht = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        int cellWidth = viewWidht / 7;
        viewHeight = cellWidth * 6 + cellWidth / 2 + cellWidth;
        setMeasuredDimension(viewWidht, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Cells are square (cellHeight equals cellWidth). With w = 700: cells 100, weekHeight 66,
        // titleHeight 75, and the day, week and title text sizes are 33, 22 and 37. The content
        // takes 741 px, so it fits in the 750 px measured height.
        cellWidth = viewWidth / 7;
        cellHeight = viewWidth / 7;
        weekHeight = cellHeight * 2 / 3;
        titleHeight = viewWidth / 7 * 3 / 4;
        dayPaint.setTextSize(cellWidth / 3);
        weekPaint.setTextSize(weekHeight / 3);
        titlePaint.setTextSize(titleHeight / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All decisions happen on ACTION_UP using the DOWN coordinates. Returning true for every
        // event keeps this view receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float disX = upX - downX;
                float disY = upY - downY;
                // A tap is movement under touchSlop on both axes. A tap in the week-label band,
                // between titleHeight and titleHeight+weekHeight, matches neither this branch nor
                // the title branch, so it does nothing.
                if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop && downY > weekHeight + titleHeight) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    int col = (int) (downX / cellWidth);
                    // Example with w = 700: downX 250 and downY 400 give col 2 and row
                    // (400-141)/100 = 2. A tap in the spare 9 px at the bottom gives row 6, which
                    // onCellClicked rejects.
                    int row = (int) ((downY - weekHeight - titleHeight) / cellWidth);
                    onCellClicked(col, row);
                } else if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop && downY < titleHeight) {
                    // Recomputes the arrow geometry of drawArrows. The hit boxes are wider than
                    // the drawn chevrons, reaching two thirds of the title height outward and one
                    // third inward.
                    String monthString = monthFormat.format(calendar.getTime());
                    float oneThird = titleHeight / 3;
                    float l = (float) ((viewWidth * 0.5 - titlePaint.measureText(monthString) / 2) * 0.6);
                    float r = (float) (viewWidth - l);
                    float t = (float) (titleHeight * 0.5 - oneThird / 2);
                    if (downX > l - oneThird * 2 && downX <= l + oneThird && downY >= t && downY <= t + oneThird) {
                        playSoundEffect(SoundEffectConstants.CLICK);
                        showPrevMonth();
                        // Returning here keeps one tap from also reaching the right-arrow test in
                        // the same event.
                        return true;
                    }
                    if (downX < r + oneThird * 2 && downX >= r - oneThird && downY >= t && downY <= t + oneThird) {
                        playSoundEffect(SoundEffectConstants.CLICK);
                        showNextMonth();
                    }
                } else {
                    // A horizontal swipe that starts in the grid needs more than 2*touchSlop
                    // horizontal travel and less than 4*touchSlop vertical travel. A rightward
                    // swipe shows the previous month, and the listener is told only after the grid
                    // has changed.
                    if (Math.abs(disX) > touchSlop * 2 && Math.abs(disY) < touchSlop * 4 && downY > weekHeight + titleHeight) {
                        if (disX > 0) {
                            playSoundEffect(SoundEffectConstants.CLICK);
                            showPrevMonth();
                            if (null == listener) {
                                return true;
                            }
                            listener.onSwipe(Direction.RIGHT);
                        } else {
                            playSoundEffect(SoundEffectConstants.CLICK);
                            showNextMonth();
                            if (null == listener) {
                                return true;
                            }
                            listener.onSwipe(Direction.LEFT);
                        }
                    } else if (Math.abs(disY) > touchSlop * 2 && downY > weekHeight + titleHeight) {
                        // Vertical swipes do not change the month; they are only reported to the
                        // listener.
                        if (disY > 0) {
                            if (null == listener) {
                                return true;
                            }
                            listener.onSwipe(Direction.DOWN);
                        } else {
                            if (null == listener) {
                                return true;
                            }
                            listener.onSwipe(Direction.UP);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 单击选择的方格响应事件
     */
    public final void onCellClicked(int col, int row) {
        // Rejects taps below the last row or beyond the last column; negative values cannot reach
        // here because taps are limited to downY past the header.
        if (col >= 7) {
            return;
        }
        if (row >= 6) {
            return;
        }
        if (dayCells[row][col] == null) {
            return;
        }
        // The type is read before the old selection is restored. Tapping the already-selected cell
        // therefore still takes the default branch and stays highlighted.
        DayType type = dayCells[row][col].type;
        // The old highlighted cell is restored to its stored type only if its grid slot still
        // shows that date, that is, the month has not changed since it was selected.
        if (selectedDay != null && dayCells[selectedDay.row][selectedDay.col].date.equals(selectedDay.date)) {
            dayCells[selectedDay.row][selectedDay.col].setDateAndType(selectedDay.date, selectedDay.type);
        }
        // The copy keeps the tapped cell's underlying type. For an other-month day, the refresh
        // that follows finds this date in the newly shown month and highlights it there.
        selectedDay = new DayCell(dayCells[row][col].date,
                dayCells[row][col].type,
                dayCells[row][col].row,
                dayCells[row][col].col);
        switch (type) {
            case PAST_MONTH_DAY:
                showPrevMonth();
                break;
            case NEXT_MONTH_DAY:
                showNextMonth();
                break;
            default:
                dayCells[row][col].type = DayType.SELECT_DAY;
                postInvalidate();
                break;
        }
        // The listener is called after any month change, with the date that was tapped.
        if (listener != null) {
            listener.onDateSelected(selectedDay.date);
        }
    }

    /**
     * 设置当前选中哪天
     * @param date 选中日期
     */
    public void setCurrCalendar(Date date) {
        // This changes the selection but not the displayed month. refresh highlights the date only
        // if it is a current-month cell of the shown month with an identical millisecond value.
        // Row 3 and column 3 are placeholders until refreshDays replaces them.
        if (selectedDay != null) {
            selectedDay.setDateAndType(date, DayType.SELECT_DAY);
        } else {
            selectedDay = new DayCell(date,
                    DayType.SELECT_DAY,
                    3,
                    3);
        }
        refresh();
    }

    /**
     * 日期改变监听
     */
    public void setOnSelectedDateChangeListener(OnSelectedDateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onDateSelected is called after a cell tap, and onSwipe after a swipe that starts inside the
     * grid.
     */
    public interface OnSelectedDateChangeListener {
        void onDateSelected(Date date);
        void onSwipe(Direction direction);
    }

    /**
     * 滑动方向
     */
    public enum Direction {
        LEFT, RIGHT, UP, DOWN
    }

    /**
     * 颜色对应天的类型
     */
    public enum DayType {
        /**
         * 今天的颜色<br>
         * 当前月份，其他的日子<br>
         * 过去外月<br>
         * 下个外月
         */
        TODAY, CURRENT_MONTH_DAY, PAST_MONTH_DAY, NEXT_MONTH_DAY, UNREACH_DAY, SELECT_DAY
    }

    private class WeekLabel {

        /**
         * Labels occupy a single row, so row is always 0 and only shifts the vertical placement.
         */
        public final int row;
        public int index;

        public WeekLabel(int index) {
            this.row = 0;
            this.index = index;
        }

        public final void setIndex(int index) {
            this.index = index;
        }

        public final void drawLabel(Canvas canvas) {
            weekPaint.setColor(weekTextColor);
            // Falls back to the column number when no weekday names are loaded.
            String value = index + "";
            if (weekNames != null && weekNames.size() > 0) {
                value = weekNames.get(index);
            }
            // Centered in its column, with cellHeight used as the column width since cells are
            // square. The baseline sits at 70% of the week row, raised by half the width of "Z",
            // below the title.
            canvas.drawText(value,
                    (float) ((index + 0.5) * cellHeight - weekPaint.measureText(value) / 2),
                    (float) ((row + 0.7) * weekHeight - weekPaint.measureText("Z") / 2) + titleHeight,
                    weekPaint);
        }
    }

    private class DayCell {
        public final int row;
        public final int col;
        public Date date;
        public DayType type;

        public DayCell(Date date, DayType type, int row, int col) {
            this.date = date;
            this.type = type;
            this.row = row;
            this.col = col;
        }

        public final void setDateAndType(Date date, DayType type) {
            this.date = date;
            this.type = type;
        }

        public final void drawCell(Canvas canvas) {
            // The type selects the text color and whether to draw a backing circle. The circle and
            // day paints are shared, so each cell sets its colors before drawing.
            boolean drawCircle = false;
            switch (type) {
                case TODAY:
                    dayPaint.setColor(todayTextColor);
                    circlePaint.setColor(todayBgColor);
                    drawCircle = true;
                    break;
                case CURRENT_MONTH_DAY:
                    dayPaint.setColor(currentMonthColor);
                    break;
                case PAST_MONTH_DAY:
                case NEXT_MONTH_DAY:
                    dayPaint.setColor(otherMonthColor);
                    break;
                case UNREACH_DAY:
                    dayPaint.setColor(unreachColor);
                    break;
                case SELECT_DAY:
                    dayPaint.setColor(selectedTextColor);
                    circlePaint.setColor(selectedBgColor);
                    drawCircle = true;
                    break;
                default:
                    break;
            }
            // 只有今天和选中的日子绘制背景圆
            if (drawCircle) {
                // A filled circle of radius cellWidth/3 centered in the cell, offset below the
                // title and week rows like the touch mapping.
                canvas.drawCircle((float) ((col + 0.5) * cellWidth),
                        (float) ((row + 0.5) * cellWidth) + weekHeight + titleHeight,
                        cellWidth / 3,
                        circlePaint);
            }
            // Only the day of month is shown, so other-month cells show their own day numbers.
            String dayString = date.getDate() + "";
            canvas.drawText(dayString,
                    (float) ((col + 0.5) * cellWidth - dayPaint.measureText(dayString) / 2),
                    (float) ((row + 0.7) * cellWidth - dayPaint.measureText(dayString, 0, 1) / 2) + weekHeight + titleHeight,
                    dayPaint);
        }
    }
}
