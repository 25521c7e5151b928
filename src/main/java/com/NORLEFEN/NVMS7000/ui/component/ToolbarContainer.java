/*
 * A RelativeLayout that builds in code a left arrow, a right arrow and a Toolbar between them, and
 * hands out all three. The Toolbar's scroll reports go to a ToolbarFadeListener that is given this
 * container, whose arrows are reachable through the getters and the static accessors. init must
 * run before any getter is used, since the views exist only after createToolbar.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.widget.ToolbarFadeListener;

import com.NORLEFEN.NVMS7000.R;

/**
 * Holds a Toolbar between a left and a right arrow. The arrows fade with the scroll position:
 * the left one shows how much lies scrolled off to the left, the right one what is left to see.
 */
public class ToolbarContainer extends RelativeLayout {
    public Toolbar toolbar;
    public ImageView leftControler;
    public ImageView rightControler;

    public ToolbarContainer(Context context) {
        this(context, null);
    }

    public ToolbarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        createToolbar();
    }

    public void createToolbar() {
        // Clears earlier children, so calling this again replaces the toolbar and its items.
        removeAllViews();
        leftControler = new ImageView(getContext());
        // Ids let the toolbar's RIGHT_OF and LEFT_OF rules below find the arrows.
        leftControler.setId(R.id.toolbar_left_controler);
        leftControler.setBackgroundResource(R.drawable.toolbar_left_arrow);
        // mutate gives this view its own drawable state, so changing alpha leaves other uses of
        // the same drawable alone. The left arrow starts hidden because the row starts scrolled to
        // its beginning.
        leftControler.getBackground().mutate().setAlpha(0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftControler, leftParams);

        rightControler = new ImageView(getContext());
        rightControler.setId(R.id.toolbar_right_controler);
        rightControler.setBackgroundResource(R.drawable.toolbar_right_arrow);
        // Mutated but left at full alpha, so its alpha can change later without touching other
        // users of the drawable.
        rightControler.getBackground().mutate();
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightControler, rightParams);

        toolbar = new Toolbar(getContext());
        toolbar.setOnScrollListener(new ToolbarFadeListener(this));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The toolbar fills only the space between the arrows, so the arrows never cover buttons.
        barParams.addRule(RIGHT_OF, R.id.toolbar_left_controler);
        barParams.addRule(LEFT_OF, R.id.toolbar_right_controler);
        addView(toolbar, barParams);
    }

    /**
     * Added with a wrap_content height (as playback lays out its bars), the bar is one toolbar high,
     * as its layout makes it; its buttons fill that height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED both end up here; an exact height from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelSize(R.dimen.toolbar_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageView getToolBarLeftControler() {
        return leftControler;
    }

    public ImageView getToolBarRightControler() {
        return rightControler;
    }

    /**
     * Static form of getToolBarLeftControler; null until createToolbar has run.
     */
    public static ImageView getFirstToolbar(ToolbarContainer container) {
        return container.leftControler;
    }

    public static ImageView getSecondToolbar(ToolbarContainer container) {
        return container.rightControler;
    }
}
