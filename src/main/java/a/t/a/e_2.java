package a.t.a;

import a.f.j.H;
import a.f.j.q;
import a.f.j.x;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Applies insets to the pager, then passes them to every child and keeps, for each side, the
 * smallest value any child returns.
 */
public class e_2 implements q {
    public final ViewPager b;
    public final Rect a_5;

    public e_2(ViewPager viewPager) {
        this.b = viewPager;
        this.a_5 = new Rect();
    }

    @Override
    public H a(View view, H insets) {
        H applied = x.b(view, insets);
        // When e() holds, the children are not consulted and the result is returned as it is.
        if (applied.e()) {
            return applied;
        } else {
            Rect rect = this.a_5;
            rect.left = applied.b();
            rect.top = applied.d();
            rect.right = applied.c();
            rect.bottom = applied.a();
            int childCount = this.b.getChildCount();

            // Keep the smallest insets consumed by any child
            for (int i = 0; i < childCount; ++i) {
                // Every child gets the same applied insets, not what an earlier child returned.
                H childInsets = x.a(this.b.getChildAt(i), applied);

                rect.left = Math.min(childInsets.b(), rect.left);
                rect.top = Math.min(childInsets.d(), rect.top);
                rect.right = Math.min(childInsets.c(), rect.right);
                rect.bottom = Math.min(childInsets.a(), rect.bottom);
            }

            // For example, applied left 24 and children returning 24 and 0 give left 0.
            return applied.a(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
