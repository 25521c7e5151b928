/*
 * Header view for pull-to-refresh in the swipe-to-load layout. The constructor inflates the header
 * layout into itself, caches the arrow, spinner and text views, and builds three rotation
 * animations. As a SwipeRefreshTrigger and SwipeTrigger it receives onReset, onPrepare, onMove and
 * onRefresh, which move a small state machine between DONE, PULL_REFRESH and RELEASE_REFRESH and
 * set the arrow, spinner and prompt text to match. The arrow flips up when the drag passes the
 * header's height and back down when it returns, and the spinner turns while refreshing.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

import com.NORLEFEN.NVMS7000.R;

public class RefreshHeaderView extends LinearLayout implements SwipeRefreshTrigger, SwipeTrigger {

    private enum RefreshState {
        PULL_REFRESH,    /** 下拉刷新 **/
        RELEASE_REFRESH, /** 松开刷新 **/
        REFRESHING,      /** 正在刷新 **/
        DONE             /** done **/
    }

    public ImageView arrowView;

    public ImageView progressView;

    public TextView infoText;

    /**翻转动画 **/
    public RotateAnimation flipUpAnimation;

    /** 反转动画 **/
    public RotateAnimation flipDownAnimation;

    /** 加载动画**/
    public RotateAnimation loadingAnimation;

    /** 头部状态 **/
    public RefreshState state = RefreshState.DONE;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /** 布局显示 **/
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing true attaches the inflated layout as this view's child, which must happen before
        // the findViewById calls below can find anything.
        inflater.inflate(R.layout.refresh_header_layout, this, true);

        arrowView = (ImageView) findViewById(R.id.header_arrow_imageview);
        progressView = (ImageView) findViewById(R.id.header_progressbar);
        infoText = (TextView) findViewById(R.id.header_info_textview);

        /** 初始化动画 **/
        initAnimations();
    }

    /**
     * 重置动画
     */
    @Override
    public void onReset() {
        // In DONE, neither branch of onMove changes anything until onPrepare sets PULL_REFRESH.
        state = RefreshState.DONE;
        arrowView.clearAnimation();
        progressView.clearAnimation();
        arrowView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        infoText.setText(R.string.kPullDownRefresh);
    }

    /**
     * 开始拖动
     */
    @Override
    public void onPrepare() {
        state = RefreshState.PULL_REFRESH;
        arrowView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        infoText.setText(R.string.kPullDownRefresh);
    }

    /**
     * 开始刷新
     */
    @Override
    public void onRefresh() {
        // Swaps the arrow for the spinning progress image and leaves state as it was. Clearing
        // both views' animations first drops any flip still held on the arrow.
        arrowView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        infoText.setText(R.string.kRefreshing);
        arrowView.clearAnimation();
        progressView.clearAnimation();
        progressView.startAnimation(loadingAnimation);
    }

    @Override
    public void onMove(int y, boolean isDirForward, boolean moved) {
        // A drag in the forward direction leaves the header unchanged.
        if (isDirForward){
            return;
        }

        /** 拖动偏移量不足头部放超过高度 **/
        if (y <= getHeight()) {
            // The state checks make each flip run once per crossing of the header height. With a
            // header 100 px tall, dragging from 80 to 120 moves PULL_REFRESH to RELEASE_REFRESH
            // and flips up, further moves past 100 do nothing, and coming back to 90 flips down
            // again.
            if (RefreshState.RELEASE_REFRESH != state) {
                return;
            }
            state = RefreshState.PULL_REFRESH;
            infoText.setText(R.string.kPullDownRefresh);
            arrowView.clearAnimation();
            arrowView.startAnimation(flipDownAnimation);
        }
        else {
            if (RefreshState.PULL_REFRESH != state) {
                return;
            }
            state = RefreshState.RELEASE_REFRESH;
            infoText.setText(R.string.kReleaseRefresh);
            arrowView.clearAnimation();
            arrowView.startAnimation(flipUpAnimation);
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    public final void initAnimations() {

        // Both flips pivot on the view's centre and hold their end angle through setFillAfter. The
        // arrow therefore stays pointing up after flipUpAnimation until another animation or
        // clearAnimation replaces it.
        flipUpAnimation = new RotateAnimation(0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(300L);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setDuration(300);
        flipDownAnimation.setFillAfter(true);

        // One turn per second at constant speed, repeated without end until onReset or onRefresh
        // clears progressView's animation.
        loadingAnimation = new RotateAnimation(0.0f, 359.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1000L);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setFillAfter(true);
        loadingAnimation.setFillBefore(true);
    }
}
