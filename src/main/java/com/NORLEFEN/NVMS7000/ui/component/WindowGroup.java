/*
 * Lays out PlayItemContainer children as a windowMode-by-windowMode grid on each screen page, with
 * pages placed side by side one screen width apart and moved by horizontal scrolling. onLayout
 * rebuilds the containers list from the visible children; computeCellRect and layoutContainer
 * repeat the same grid formula for a single cell. Each touch event is passed in turn to three
 * handlers that share state: drag (a long press or vertical move carries a window and reports the
 * window under it), horizontal swipe (scrolls, then snaps to a page with a Scroller), and tap (a
 * single tap is acted on after 300 ms, and a quick second tap selects the window). touchMode keeps
 * drag and swipe apart within one gesture, and listeners receive selection, drag and page events.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import app.ui.widget.Margins;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.util.ArrayList;

public class WindowGroup extends FrameLayout  {
    /**
     * Rebuilt on every onLayout pass, so it holds only the children that were not GONE at the last
     * layout.
     */
    public final ArrayList<PlayItemContainer> containers = new ArrayList<PlayItemContainer>();
    /**
     * True when no first tap is waiting; a tap sets it false until DelayedRefreshTask runs or a
     * second tap arrives.
     */
    public boolean tapReady = true;
    /**
     * NOMAL is idle, LONG means a window is being dragged, and LANDSCAPE means a swipe has taken
     * the gesture. Both busy modes go back to NOMAL on ACTION_UP or ACTION_CANCEL.
     */
    public TouchMode touchMode= TouchMode.NOMAL;
    public boolean scrollAllowed=true;////滑动是否允许
    public float lastRawX;
    public float lastRawY;
    public PlayItemContainer selectedContainer;
    public PlayItemContainer previousPlayItemContainer;
    public Scroller scroller;
    /**
     * Index of the page being shown; scrollToPage keeps it matched to scrollX as a multiple of the
     * view width.
     */
    public int currentPage;
    public int liveWindowHeight;
    public int liveWindowWidth;
    public WindowLongClickListener longClickListener;
    public float downRawX;
    public float downRawY;
    /**
     * Cells per grid side, so each page holds windowMode * windowMode windows whose serials run in
     * one block per page.
     */
    public int windowMode = 2;
    public CurrentSelectionListener selectionListener;
    public PageChangeListener pageChangeListener;
    public int lastWindowMode = 2;
    public int screenCount = 1;//实际显示屏的数量
    public int firstHeight;//首行窗口的顶部偏移
    public boolean touchEnabled=true;
    public boolean horizontalScrolling=false;
    public float lastX;
    public float pressX;

    private enum TouchMode{
        NOMAL,LONG,LANDSCAPE
    }

    public WindowGroup(Context context) {
        super(context);
        this.initScroller(context);
    }

    public WindowGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScroller(context);

    }

    public WindowGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initScroller(context);

    }

    /**
     * Set once a drag gesture has moved more than 20 px; it also stops the gesture from counting
     * as a tap.
     */
    public boolean moveStarted=false;

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * The slop is 20 px on either axis; isWithinSlop is its exact complement.
     */
    public final boolean isBeyondSlop(float dx, float dy){
        return Math.abs(dx)>20
                ||Math.abs(dy)>20;
    }

    public final boolean isWithinSlop(float dx,float dy){
        return Math.abs(dx)<=20
                &&Math.abs(dy)<=20;
    }

    /**
     * Counts as a long press only while the total movement is within slop and at least 300 ms have
     * passed since the finger went down. It is evaluated only on move events.
     */
    public final boolean isLongPress(float dx,float dy,long downTime,long eventTime){
        return !isBeyondSlop(dx,dy)&&(eventTime - downTime >=300);
    }

    public final void initScroller(Context context) {
        this.scroller = new Scroller(context);
    }

    /**
     * Strict comparisons leave the cell's border pixels outside.
     */
    public boolean isPointInside(int rawX, int rawY, int layoutX, int layoutY, int width, int height) {
        return rawX>layoutX&&rawX<layoutX+width&&rawY>layoutY&&rawY<layoutY+height;
    }

    /**
     * Moves the view through layout() alone without touching its layout params, so the next
     * onLayout or layoutContainer puts it back in the grid. Returns the new centre in this group's
     * coordinates; for example, a 100×100 view at (0,0) moved by (10,5) returns {60,55}.
     */
    public final int[] moveViewBy(View view,int dx,int dy){
        int left=view.getLeft() + dx;
        int right=view.getWidth() + left;
        int top=view.getTop() + dy;
        int bottom=view.getHeight() + top;
        view.layout(left, top, right, bottom);
        int rawCenterX=(left + right) / 2;
        int rawCenterY=(top+bottom)/2;
        view.invalidate();
        return new int[]{rawCenterX,rawCenterY};
    }

    /**
     * Tests the container's info-text area rather than the whole container, and only looks at
     * containers on the given screen page. Returns null when the point is outside all of them.
     */
    public final PlayItemContainer findContainerAtPoint(int screenIndex,int rawX,int rawY){
        PlayItemContainer result=null;
        for (PlayItemContainer container : this.containers) {
            if (container.getScreenIndex()==screenIndex){
                LinearLayout screenArea=(LinearLayout)container.findViewById(R.id.window_surface_infotext_layout);
                int[] lastLoc=new int[2];
                screenArea.getLocationInWindow(lastLoc);
                int w=screenArea.getWidth();
                int h=screenArea.getHeight();
                if (isPointInside(rawX,rawY,lastLoc[0],lastLoc[1],w,h)){
                    return container;
                }
            }
        }
        return result;
    }

    /**
     * Returns the first other container whose rectangle strictly contains the dragged centre and
     * whose serial lies on the current page. With windowMode 2 and currentPage 1, only serials 4
     * to 7 qualify.
     */
    public final PlayItemContainer findTargetContainer(PlayItemContainer selected, ArrayList<PlayItemContainer> allContainers,int[] center) {
        PlayItemContainer result=null;
        for (PlayItemContainer container : allContainers) {
            if (container==selected) continue;
            if (center[0]>container.getCGRect().getLeft()
                    &&center[0]<container.getCGRect().getRight()&&center[1]>container.getCGRect().getTop()&&center[1]<container.getCGRect().getBottom()) {
                if( currentPage * (windowMode * windowMode) <= container.getWindowSerial()
                        && ((currentPage + 1) * (windowMode * windowMode) - 1 >= container.getWindowSerial())){//targetContainer必须位于当前页内
                    result= container;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Puts one container back at its grid cell with the same formula as onLayout, after a drag has
     * moved it.
     */
    public final void layoutContainer(PlayItemContainer playItemContainer){
        int screenWidth = CustomApplication.getInstance().getMonitor().getScreenWidth();
        int screenHeight = CustomApplication.getInstance().getMonitor().getScreenHeight();
        // Centres the grid vertically; cells share 1 px edges, so the grid height is
        // liveWindowHeight * windowMode - (windowMode - 1). For example, (1920 - 640*2 + 1)/2 =
        // 320.
        firstHeight=(screenHeight - liveWindowHeight * windowMode + (windowMode-1))/2;
        // The width left over after the grid, with the 1 px overlaps accounted for; it is added to
        // the right edge of the cell under the condition below.
        int strideX = (screenWidth - liveWindowWidth* windowMode + (windowMode-1));
        int strideY = (int) (screenWidth * 0.923F)  - liveWindowHeight* windowMode + (windowMode-1);

        int pageOffset = screenWidth * playItemContainer.getScreenIndex();
        // Each step is one pixel less than the cell size, so neighbouring cells overlap by a
        // single pixel; pageOffset moves the cell onto its screen page.
        int left = (liveWindowWidth-1) * playItemContainer.getColumnIndex() + pageOffset;
        int right = liveWindowWidth + left;
        int top = (liveWindowHeight-1) * playItemContainer.getRowIndex()+firstHeight;
        int bottom = liveWindowHeight + top;

        if (playItemContainer.getColumnIndex() == liveWindowWidth -1) // 需要加上该列的缺口
            right += strideX;
        if (playItemContainer.getRowIndex()==liveWindowWidth -1)//需要加上该行缺口
            bottom += strideY;
        playItemContainer.layout(left, top, right, bottom);
        playItemContainer.invalidate();
    }

    /**
     * Finds the container that is marked selected, then reports a serial to the listener and
     * stores it as currentPage. Outside mode 1 it is page * mode² + row * mode + column (page 1,
     * mode 2, row 1, column 0 gives 6). In mode 1 it divides by the last mode squared (6 / 4 gives
     * 1).
     */
    public void selectWindow(int windowSerial){
        for (PlayItemContainer container : this.containers) {
            if (container.getWindowLayout().isViewSelected()) {
                selectedContainer = container;
                break;
            }
        }
        if (longClickListener != null) {
            int page = 1 != getWindowMode() ? getCurrentPage() * (windowMode * windowMode) + (selectedContainer.getRowIndex() * windowMode) + (selectedContainer.getColumnIndex())
                    : getCurrentPage()/(getLastWindowMode() * getLastWindowMode()) ;
            setCurrentPage(page);
            longClickListener.onWindowSelected(page ,selectedContainer,getWindowMode(),windowSerial);
        }
    }


    /*按行列位置布局各个窗口*/
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Computes the same geometry as computeCellRect once per pass, then places every visible
        // child directly.
        int screenWidth = CustomApplication.getInstance().getMonitor().getScreenWidth();
        int screenHeight = CustomApplication.getInstance().getMonitor().getScreenHeight();
        int strideX = (screenWidth - liveWindowWidth* windowMode + (windowMode-1));
        int strideY = (int) (screenWidth * 0.923F)  - liveWindowHeight* windowMode + (windowMode-1);

        containers.clear();
        firstHeight=(screenHeight - liveWindowHeight * windowMode + (windowMode-1))/2;
        for (int i = 0; i < getChildCount(); i++) {
            PlayItemContainer playItemContainer = (PlayItemContainer) getChildAt(i);
            if ( GONE == playItemContainer.getVisibility() ) continue;
            int pageOffset = screenWidth * playItemContainer.getScreenIndex();
            int left = (liveWindowWidth-1) * playItemContainer.getColumnIndex() + pageOffset;
            int right = liveWindowWidth + left;
            int top = (liveWindowHeight-1) * playItemContainer.getRowIndex()+firstHeight;
            int bottom = liveWindowHeight + top;

            if (playItemContainer.getColumnIndex() == liveWindowWidth -1) // 需要加上该列的缺口
                right += strideX;
            if (playItemContainer.getRowIndex()==liveWindowWidth -1)//需要加上该行缺口
                bottom += strideY;
            playItemContainer.layout(left, top, right, bottom);
            containers.add(playItemContainer);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        System.currentTimeMillis();

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Children are measured with unspecified specs, because onLayout sets their bounds
            // explicitly.
            childView.measure(0, 0);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int screenWidth = CustomApplication.getInstance().getMonitor().getScreenWidth();
        // Re-aligns the scroll position with currentPage on every measure, so a size change cannot
        // leave the group halfway between pages.
        scrollTo(getCurrentPage() * screenWidth, 0);
    }


    /*计算监控窗口的位置坐标*/
    public Margins computeCellRect(int screenIndex, int x, int y) {
        int screenWidth = CustomApplication.getInstance().getMonitor().getScreenWidth();
        int screenHeight = CustomApplication.getInstance().getMonitor().getScreenHeight();
        int pageOffset = screenWidth* screenIndex;

        int left =  (liveWindowWidth-1) * x + pageOffset;
        int right = liveWindowWidth + left;

        firstHeight=(screenHeight - liveWindowHeight * windowMode + (windowMode-1))/2;
        int top = (liveWindowHeight-1) * y+firstHeight;
        int bottom = liveWindowHeight + top ;
        int strideX = (screenWidth - liveWindowWidth * windowMode + (windowMode-1));
        int strideY = (int) (screenWidth * 0.923F)  - liveWindowHeight* windowMode + (windowMode-1);

        if (x == liveWindowWidth - 1)
            right += strideX;
        if (y == liveWindowWidth-1)
            bottom +=strideY;

        return new Margins(left, top, right, bottom);
    }

    /*处理窗口的触摸事件*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While touch is disabled the event goes unconsumed, so none of the handlers below see it.
        if (!isTouchEnabled()) return false;

        // On down, the cell under the finger becomes the only selected container and is raised
        // above the others; the previous selection is kept for double-tap detection.
        if (MotionEvent.ACTION_DOWN == event.getAction()){
            previousPlayItemContainer=selectedContainer;
            selectedContainer=findContainerAtPoint(getCurrentPage(),(int)event.getRawX(),(int)event.getRawY());
            if (selectedContainer!=null){
                selectedContainer.bringToFront();

                for (PlayItemContainer container : this.containers) {
                    if( container != selectedContainer ) {
                        container.getWindowLayout().setViewSelected(false);
                    }
                }

                selectedContainer.getWindowLayout().setViewSelected(true);
            }
        }
        // Drag, swipe and tap handling run in this order on every event. Drag is skipped once a
        // swipe has taken the gesture, and swipe is skipped once a drag has.
        if (selectedContainer!=null
                &&touchMode!= TouchMode.LANDSCAPE)
            handleDragEvent(event);
        if (TouchMode.LONG!=touchMode&&scrollAllowed)//是否允许滑动
            handleHorizontalScroll(event);
        if (selectedContainer!=null)
            handleTapEvent(event);
        if (MotionEvent.ACTION_UP==event.getAction()||MotionEvent.ACTION_CANCEL==event.getAction())
            touchMode=TouchMode.NOMAL;
        // Consumes every event so that the whole gesture reaches this view.
        return true;
    }

    /**
     * lastRawX/Y are updated only while dragging, so before a drag starts dx and dy measure the
     * total movement from the down point, which the slop and long-press checks need.
     */
    public final void handleDragEvent(final MotionEvent event) {//支持长按后的上下左右移动
        final float currentX = event.getRawX();
        final float currentY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX=currentX;
                lastRawY=currentY;
                moveStarted=false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = currentX - lastRawX;
                final float dy = currentY - lastRawY;
                if (!moveStarted){
                    moveStarted = isBeyondSlop(dx,dy);
                }
                // A vertical-dominant move past the slop starts a drag straight away; this call
                // and the one below use longClickListener without a null check.
                if (moveStarted && Math.abs(dx)<Math.abs(dy)&&TouchMode.NOMAL == touchMode){//纵向移动大于横向时进入拖动模式
                    longClickListener.onDragStart(selectedContainer);
                    invalidate();
                    touchMode = TouchMode.LONG;
                }

                if (TouchMode.LONG!=touchMode&&isLongPress(dx,dy,event.getDownTime(),event.getEventTime())){//按下300毫秒后仍未移出阈值，视为长按
                    longClickListener.onDragStart(selectedContainer);
                    invalidate();
                    touchMode = TouchMode.LONG;
                }
                if (TouchMode.LONG== touchMode) {//长按模式，准备上下左右拖动
                    // Moves the window by the step since the last event and asks for the container
                    // under its centre. onDragOver may receive null as the target.
                    final int[] center=moveViewBy(selectedContainer, (int)dx, (int)dy);
                    invalidate();
                    PlayItemContainer targetPlayItemContainer=findTargetContainer(selectedContainer,containers,center);//拖动中不断检测是否覆盖其它窗口
                    if (longClickListener != null)
                        longClickListener.onDragOver(selectedContainer,targetPlayItemContainer);
                    lastRawX=currentX;
                    lastRawY=currentY;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (TouchMode.LONG == touchMode) {//长按上下左右移动的结束处理
                    // Snaps the dragged window back to its own cell before onDragEnd is reported.
                    layoutContainer(selectedContainer);//拖动结束，恢复选中的窗口位置布局参数
                    touchMode = TouchMode.NOMAL;
                    longClickListener.onDragEnd();
                    invalidate();
                }
                break;
        }
    }

    /**
     * Uses view-relative x, unlike drag and tap, which use raw screen coordinates. lastX stays at
     * the press point until a scroll starts, so the 20 px threshold is measured from the down
     * position.
     */
    public final void handleHorizontalScroll(final MotionEvent event) {//点击、滑动、停止这一过程触发类似ViewPager的翻页效果
        final float currentX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!this.scroller.isFinished())
                    this.scroller.abortAnimation();
                lastX = currentX;
                pressX = currentX;
                horizontalScrolling=false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls towards the next page.
                int dx=(int)(lastX-currentX);
                if (!horizontalScrolling){
                    horizontalScrolling=canStartHorizontalScroll(dx);
                }
                if (horizontalScrolling) {
                    if (TouchMode.NOMAL == touchMode)
                        touchMode = TouchMode.LANDSCAPE;
                    lastX = currentX;
                    scrollBy(dx, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP snaps to a page; ACTION_CANCEL is not handled here.
                finishSwipe();
                break;
        }
    }

    /**
     * Refuses movements under 20 px, scrolling left of page 0, and scrolling right at or past the
     * last page.
     */
    public final boolean canStartHorizontalScroll(int direction){
        if (Math.abs(direction)<20)//可能是点击被认为成了轻微滑动
            return false;
        if (0>=this.getScrollX()&&direction<0)
            return false;
        else if (this.getScrollX() >= (this.getScreenCount() - 1) * this.getWidth() && direction>0)
            return false;
        return true;
    }
    public final void finishSwipe(){
        if (this.getWidth() <= 0) return;
        int newPage = getCurrentPage();
        // Needs more than 60 px of travel to turn a page; anything less snaps back to the current
        // page. For example, press at 500 and last position 420 is a leftward 80 px swipe, so the
        // next page is shown if one exists.
        if (Math.abs(lastX-pressX)>60){//滑动距离超过60时，正常翻页
            if (lastX>pressX){//上一页
                if (newPage > 0) newPage--;
            }else{//下一页
                if (newPage < this.screenCount-1) newPage++;
            }
        }
        scrollToPage(newPage);
    }

    public final void handleTapEvent(final MotionEvent event) {
        float currentRawX = event.getRawX();
        float currentRawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN: {
                downRawX = currentRawX;
                downRawY = currentRawY;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // A tap means the finger ended within slop of the down point with neither a drag
                // nor a swipe started.
                boolean clicked  = isWithinSlop(currentRawX - downRawX, currentRawY - downRawY);
                if (clicked&&!moveStarted&&!horizontalScrolling) {
                    playSoundEffect(0);
                    // The first tap records the touch point and schedules DelayedRefreshTask for
                    // 300 ms later. A second tap before that fires re-arms tapReady, so the task
                    // does nothing, and it selects the window if the same container was tapped
                    // both times and has a playing channel.
                    if (tapReady) {
                        tapReady = false;
                        selectedContainer.getSurfaceView().setClickPoint(currentRawX,currentRawY);//触摸点位置
                        postDelayed(new DelayedRefreshTask(), 300);
                    } else {
                        tapReady = true;
                        if (previousPlayItemContainer == selectedContainer && selectedContainer.hasPlayingChannel())
                            selectWindow(-1);
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Runs only when no second tap arrived in time; it refreshes the selection if the tap stayed
     * on the same container, there was no previous one, or the mode is 1.
     */
    class DelayedRefreshTask implements Runnable {
        @Override
        public void run() {
            if (!tapReady) {
                tapReady = true;
                if (previousPlayItemContainer == null||previousPlayItemContainer==selectedContainer||getWindowMode() == 1)
                    refreshSelection();
            }
        }
    }

    /**
     * Re-reads the selected container from the flags, then reports onSelectionLost when its
     * surface has a zoom listener or updateTemperatureText(true) returns false.
     */
    public final void refreshSelection() {
        for (PlayItemContainer container : containers) {
            if (container.getWindowLayout().isViewSelected())
            {
                selectedContainer = container;
                break;
            }
        }
        if (selectedContainer!=null){
            CustomSurfaceView spSurfaceView=selectedContainer.getSurfaceView();
            if (spSurfaceView.hasZoomListener()||!spSurfaceView.updateTemperatureText(true))
                selectionListener.onSelectionLost();
        }
    }

    @Override
    public void computeScroll() {
        // Called during drawing while a Scroller animation runs; each step scrolls and asks for
        // another frame until the animation finishes.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
    }

    public interface WindowLongClickListener {
        void onWindowSelected(int windowSerial,PlayItemContainer selected,int windowMode,int channelIndex);

        void onDragOver(PlayItemContainer selected,PlayItemContainer target);

        void onDragStart(PlayItemContainer playItemContainer);

        void onDragEnd();
    }

    public interface CurrentSelectionListener {
        void onSelectionLost();
    }

    public interface PageChangeListener {
        void onPageChanged(int newPage,int windowMode);
    }

    public void setScreenCount(int screenCount) {
        this.screenCount = screenCount;
    }

    public int getScreenCount() {
        return this.screenCount;
    }

    public void setAllowScorll(boolean allow) {
        this.scrollAllowed = allow;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setIsTouchEnable(boolean enable) {
        this.touchEnabled = enable;
    }

    public int getFirstHeight() {//获取首行窗口的顶部偏移
        return firstHeight;
    }
    /**
     * Clamps the page to the range 0 to screenCount-1 and animates over 200 ms only when scrollX
     * is not already there. The listener is told only when the page number actually changes, and
     * pageChangeListener must be set by then.
     */
    public void scrollToPage(int newPage) {
        newPage = Math.max(0, Math.min(newPage, getScreenCount() - 1));
        if (getScrollX() != newPage * getWidth()) {
            int dx = getWidth() * newPage - getScrollX();
            this.scroller.startScroll(getScrollX(), 0, dx, 0, 200);
            if (newPage!=getCurrentPage()){
                this.pageChangeListener.onPageChanged(newPage,getWindowMode());
            }
            setCurrentPage(newPage);
            invalidate();
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setOnWindowLongClickListener(WindowLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setLiveWindowHeight(int liveWindowHeight) {
        this.liveWindowHeight = liveWindowHeight;
    }

    public void setLiveWindowWidth(int liveWindowWidth) {
        this.liveWindowWidth = liveWindowWidth;
    }

    public void setWindowMode(int windowMode) {
        this.windowMode = windowMode;
    }

    public int getWindowMode() {
        return windowMode;
    }

    public void setOnCurrentSelectedWindowListener(CurrentSelectionListener listener) {
        this.selectionListener = listener;
    }

    public int getLastWindowMode() {
        return lastWindowMode;
    }

    public void setLastWindowMode(int mode) {
        this.lastWindowMode = mode;
    }


}
