/*
 * Slide-in menu that hides and reveals menuView by animating its own scroll offset with a Scroller
 * rather than moving the view. attachMenu must run first: it adds menuView, scrolls it off view,
 * optionally puts a translucent mask into the parent, then adds itself there and sets gravity by
 * side. open and close start scrolls through scrollMenu; computeScroll steps each scroll on every
 * draw and reports the end. opened changes as soon as a scroll starts, while scrolling stays true
 * until the Scroller finishes.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlideMenu extends RelativeLayout
{
    /**
     * Picks the sign of every scroll offset and the gravity attachMenu sets.
     */
    public enum Side
    {
        LEFT,
        RIGHT
    }
    
    /**
     * onStateChanged fires when open or close starts; onAnimationFinished fires from computeScroll
     * once a scroll settles, and only on showListener.
     */
    public interface OnMenuStateListener
    {
        void onStateChanged(View paramView, boolean isopen);
        
        void onAnimationFinished(boolean isopen);
    }
    
    public View menuView;
    public Context context;
    public ViewGroup parentView;
    public View maskView;
    public int menuWidthPercent = -1;
    public Scroller scroller = null;
    public boolean maskEnabled = true;
    /**
     * Scroll distance used by open and close; init sets a default, which attachMenu, setMenuWidth
     * and setMenuWidthPer can replace.
     */
    public int menuWidth = 0;
    public int screenWidth = 0;
    /**
     * True from scrollMenu until computeScroll sees the Scroller finished; open and close read it
     * to act during an animation.
     */
    public boolean scrolling = false;
    public boolean opened = false;
    /**
     * Milliseconds for each scroll and for the mask fade-in.
     */
    public int animDuration = 700;
    public OnMenuStateListener showListener;
    public OnMenuStateListener dismissListener;
    public Side side = Side.LEFT;
    
    public SlideMenu(Context context)
    {
        this(context, null);
    }
    
    public SlideMenu(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public SlideMenu(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * init does not read side, so setting it after construction works as long as attachMenu comes
     * later.
     */
    public static SlideMenu create(Context context, Side side)
    {
        SlideMenu menu = new SlideMenu(context);
        menu.side = side;
        return menu;
    }
    
    public void close()
    {
        // Also runs mid-animation, starting from the current scrollX; for LEFT the end is scrollX
        // + menuWidth, e.g. 0 + 840 ends at 840, and from 300 it ends at 1140.
        if ((isOpened()) || (scrolling))
        {
            
            switch (this.side)
            {
            case LEFT:
                scrollMenu(getScrollX(), this.menuWidth, this.animDuration);
                break;
            case RIGHT:
                scrollMenu(getScrollX(), -this.menuWidth, this.animDuration);
            }
            // The mask hides at once with no fade, while the menu is still sliding away.
            setMaskVisible(false);
            
            // opened is cleared when the scroll starts, not when it ends.
            this.opened = false;
            if (this.dismissListener != null)
                this.dismissListener.onStateChanged(this, false);
        }
    }
    
    /**
     * startScroll only records the motion; invalidate leads to a draw, which calls computeScroll
     * to advance it.
     */
    public void scrollMenu(int startX, int offsetX, int duration)
    {
        this.scrolling = true;
        this.scroller.startScroll(startX, 0, offsetX, 0, duration);
        invalidate();
    }
    
    public final void init(Context context)
    {
        this.context = context;
        setDescendantFocusability(262144);
        setFocusable(true);
        this.scroller = new Scroller(context);
        
        android.util.DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        // Default width is seven ninths of the screen width, using integer division. For example,
        // 1080 px gives 840. attachMenu overwrites it once the menu has a width, and setMenuWidth
        // overwrites it.
        this.menuWidth = (this.screenWidth * 7 / 9);
    }
    
    public final void addMaskView(ViewGroup parentView)
    {
        this.maskView = new View(this.context);
        // Alpha 102 of 255 gives about 40 percent opaque black.
        this.maskView.setBackgroundColor(Color.argb(102, 0, 0, 0));
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                -1, -1);
        parentView.addView(this.maskView, lp);
        this.maskView.setVisibility(View.GONE);
        // A clickable mask consumes taps so views beneath it get none; its click goes to
        // SideDrawerToggleListener.
        this.maskView.setClickable(true);
        this.maskView
                .setOnClickListener(new SideDrawerToggleListener(this));
    }
    
    public void attachMenu(ViewGroup parentView, View menuView)
    {
        this.parentView = parentView;
        this.menuView = menuView;
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                -1, -1);
        addView(this.menuView, params);
        
        // getWidth is 0 for a view not yet laid out, in which case the default from init is kept.
        int laidOutWidth = this.menuView.getWidth();
        if (laidOutWidth > 0)
            this.menuWidth = laidOutWidth;
        switch (this.side)
        {
        case LEFT:
            // Scrolling a full screen width pushes the content out of view; a positive scrollX
            // moves content left.
            scrollTo(this.screenWidth, 0);
            break;
        case RIGHT:
            scrollTo(-this.screenWidth, 0);
        }
        
        if (this.maskEnabled) {
            addMaskView(parentView);
        }
        
        // The mask was added to parentView first, so this menu is drawn above it.
        parentView.addView(this);
        
        // parentView must produce FrameLayout.LayoutParams, as a FrameLayout does; any other type
        // makes this cast throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) getLayoutParams();
        switch (this.side)
        {
        case LEFT:
            layoutParams.gravity = 3;
            layoutParams.leftMargin = 0;
            break;
        case RIGHT:
            layoutParams.gravity = 5;
            layoutParams.rightMargin = 0;
        }
        
        setLayoutParams(layoutParams);
    }
    
    /**
     * Does nothing without maskView, which addMaskView creates only when maskEnabled was true at
     * attach time.
     */
    public final void setMaskVisible(boolean visible)
    {
        if (this.maskView == null)
            return;
        if (visible)
        {
            this.maskView.setVisibility(View.VISIBLE);
            // Only showing fades; the fade lasts animDuration.
            Animation animation = new AlphaAnimation(0.0F, 1.0F);
            animation.setDuration(this.animDuration);
            this.maskView.startAnimation(animation);
        }
        else
        {
            this.maskView.setVisibility(View.GONE);
        }
    }
    
    public boolean isOpened()
    {
        return this.opened;
    }
    
    public void open()
    {
        // These run even when the menu is already open, since the early return comes after them.
        this.menuView.setVisibility(View.VISIBLE);
        this.menuView.bringToFront();
        // Returns only when open and idle; during a close or an open animation it starts again
        // from the fixed menuWidth position, not from the current scroll.
        if ((isOpened()) && (!this.scrolling))
        {
            return;
        }
        
        switch (this.side)
        {
        case LEFT:
            // With menuWidth 840, LEFT scrolls from 840 by -840 to 0 over 700 ms; RIGHT mirrors
            // this from -840 by +840.
            scrollMenu(this.menuWidth, -this.menuWidth, this.animDuration);
            break;
        case RIGHT:
            scrollMenu(-this.menuWidth, this.menuWidth, this.animDuration);
        }
        
        setMaskVisible(true);
        
        this.opened = true;
        if (this.showListener != null)
            this.showListener.onStateChanged(this, true);
    }
    
    @Override
    public void computeScroll()
    {
        boolean scrolling;
        // While the animation runs this returns true and updates currX; each step scrolls and
        // posts another invalidate so drawing keeps calling computeScroll.
        if (this.scroller.computeScrollOffset())
        {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
            scrolling = true;
        }
        else
        {
            scrolling = false;
            // this.scrolling is still true only on the first pass after the Scroller ends and is
            // cleared below, so each scroll reports finishing once, with true after open and false
            // after close.
            if ((this.scroller.isFinished()) && (this.scrolling))
            {
                if (this.showListener != null)
                {
                    this.showListener.onAnimationFinished(isOpened());
                }
            }
        }
        
        this.scrolling = scrolling;
        super.computeScroll();
    }
    
    public int getMenuWidth()
    {
        return this.menuWidth;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While opened, an event whose action is 0 is consumed here and never reaches super.
        if ((event.getAction() == 0) && (isOpened()))
        {
            return true;
        }
        return super.onTouchEvent(event);
    }
    
    public void setMenuWidth(int menuWidth)
    {
        // getLayoutParams is null before this view has a parent, so call it after attachMenu; both
        // the layout width and the scroll distance change.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = menuWidth;
        this.menuWidth = menuWidth;
        setLayoutParams(params);
    }
    
    public void setMenuWidthPer(int percent)
    {
        this.menuWidthPercent = percent;
        android.util.DisplayMetrics metrics = this.context.getResources()
                .getDisplayMetrics();
        // Uses the longer screen side, so the result does not depend on orientation; e.g.
        // 1080x1920 at 40 gives 1920*40/100 = 768.
        setMenuWidth(
                (int) (Math.max(metrics.widthPixels, metrics.heightPixels)
                        * percent / 100));
    }
    
    public void setOnDismissCallbackListener(
            OnMenuStateListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }
    
    public void setOnShowCallbackListener(OnMenuStateListener showListener)
    {
        // showListener also receives onAnimationFinished after closing.
        this.showListener = showListener;
    }
    
    public void setOpenMaskView(boolean enabled)
    {
        // Only attachMenu reads this, so it must be called before attachMenu to take effect.
        this.maskEnabled = enabled;
    }
}
