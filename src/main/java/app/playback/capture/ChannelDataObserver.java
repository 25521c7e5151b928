/*
 * Adapter observer that keeps the channel popup's item count in step with the list, recounting on
 * full data changes and on range changes.
 */
package app.playback.capture;

import androidx.recyclerview.widget.RecyclerView;

public class ChannelDataObserver extends RecyclerView.AdapterDataObserver {
        public final ChannelPopup outer;

        public ChannelDataObserver(ChannelPopup outer) {
            this.outer = outer;
        }

        @Override
        public void onChanged() {
            outer.refreshItemCount();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            outer.refreshItemCount();
        }
    }
