/*
 * Fades an image view's background from opaque to transparent over the animation. On the last
 * frame it hides the view and invalidates the window group, if there is one.
 */
package app.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

public class FadeOutAnimation extends Animation {

    public ImageView imageView;
    public WindowGroup windowGroup;

    public FadeOutAnimation(ImageView imageView, WindowGroup windowGroup) {
        this.imageView = imageView;
        this.windowGroup = windowGroup;
        // The color background gives getBackground a drawable whose alpha applyTransformation can
        // change on each frame.
        this.imageView.setBackgroundColor(Color.parseColor("#fffffffe"));
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (imageView == null) {
            return;
        }

        // For example, at interpolatedTime 0.25 the alpha is 255 × 0.75 = 191.25, which is cast to
        // 191.
        imageView.getBackground().setAlpha((int) (255 * (1 - interpolatedTime)));

        // Only the frame with time exactly 1 hides the view.
        if(interpolatedTime == 1) {
            imageView.setVisibility(View.GONE);
            if(windowGroup!=null) {
                windowGroup.invalidate();
            }
        }
    }

}
