/*
 * Moves the viewfinder's laser drawable down the frame as an animation runs. On each update the
 * drawable's top is frame.top plus travel times the animated fraction, it spans the given height,
 * and the view is redrawn. For example, with top 100, travel 300, height 10 and fraction 0.5, the
 * bounds run from 250 to 260.
 */
package qrcode.scan;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import hik.pm.tool.qrcode.ViewfinderView;

public class LaserAnimationListener implements  ValueAnimator.AnimatorUpdateListener {

    //动画变化范围
    public final int travel;
    //更新的界面范围
    public final Rect frame;
    public final int height;
    public final ViewfinderView viewfinder;

    public LaserAnimationListener(ViewfinderView viewfinder, Rect frame, int travel, int height) {

        this.viewfinder = viewfinder;
        this.frame = frame;
        this.travel = travel;
        this.height = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        Drawable laserDrawable = ViewfinderView.getCustomDrawable(this.viewfinder);
        laserDrawable.setBounds(


                this.frame.left,

                (int) (this.frame.top + this.travel * fraction),

                this.frame.right,

                (int) (this.frame.top + this.height + this.travel * fraction));
        this.viewfinder.invalidate();
    }
}
