// Replaces androidx.core.view.OnApplyWindowInsetsListener (AAR-only library): takes over how a view applies window insets.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
