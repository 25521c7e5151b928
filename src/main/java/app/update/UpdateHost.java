/*
 * Implemented by the screen that starts a version check, giving the handlers a context and telling
 * them whether results may still be shown.
 */
package app.update;

import android.content.Context;

public interface UpdateHost {
    Context getContext();
    boolean isActive();
}
