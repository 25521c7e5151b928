package a.t.a;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Applies insets to the pager, then passes them to every child and keeps, for each side, the
 * smallest value any child returns.
 */
public class e_2 implements OnApplyWindowInsetsListener {
    public final ViewPager b;
    public final Rect a_5;

    public e_2(ViewPager viewPager) {
        this.b = viewPager;
        this.a_5 = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        // When e() holds, the children are not consulted and the result is returned as it is.
        if (applied.isConsumed()) {
            return applied;
        } else {
            Rect rect = this.a_5;
            rect.left = applied.getSystemWindowInsetLeft();
            rect.top = applied.getSystemWindowInsetTop();
            rect.right = applied.getSystemWindowInsetRight();
            rect.bottom = applied.getSystemWindowInsetBottom();
            int childCount = this.b.getChildCount();

            // Keep the smallest insets consumed by any child
            for (int i = 0; i < childCount; ++i) {
                // Every child gets the same applied insets, not what an earlier child returned.
                WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(this.b.getChildAt(i), applied);

                rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
                rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
                rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
                rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
            }

            // For example, applied left 24 and children returning 24 and 0 give left 0.
            return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
