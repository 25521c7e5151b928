/*
 * Pull-to-refresh handler for the time selection popup that launches a background refresh task
 * only when none is already loading.
 */
package app.playback.capture;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

public class AutoLoadListener implements OnRefreshListener {
        public final TimeSelectPopup outer;

        public AutoLoadListener(TimeSelectPopup outer) {
            this.outer = outer;
        }

        @Override // TaskCallback
        public void onRefresh() {
            if (!TimeSelectPopup.isLoading(this.outer)) {
                // The flag is set before the task starts, so a second swipe during the load is
                // ignored.
                TimeSelectPopup.setLoading(this.outer, true);
                this.outer.new RefreshTask(null).execute(new Void[0]);
            }
        }
    }
