/*
 * Debounces list item clicks per listener instance, forwarding to the subclass's onItemClicked
 * only when 500 ms have passed since the last forwarded click.
 */
package app.ui.main.click;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * List item click that passes on to onItemClicked, ignoring a repeated click within 500 ms.
 */
public abstract class BaseItemClickListener implements AdapterView.OnItemClickListener {

    public long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks don't move lastClickTime, and a click on a different item inside the
        // window is dropped too. Clicks at 1000, 1300 and 1600 ms: the first passes, 1300 is
        // dropped (300 < 500), 1600 passes (600 since 1000).
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onItemClicked(parent, view, position, id);
    }

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
