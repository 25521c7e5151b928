/*
 * Bridges slide menu state changes into the channel popup. Opening recounts items. Closing commits
 * the chosen channels and the layout mode, then resets the tabs. Each event is then forwarded to
 * an optional listener.
 */
package app.playback.capture;

import android.view.View;

import app.ui.widget.SlideMenu;

public class ChannelFocusListener implements SlideMenu.OnMenuStateListener {
        public final ChannelPopup outer;
        public final ChannelPopup.MenuStateListener listener;

        public ChannelFocusListener(ChannelPopup outer, ChannelPopup.MenuStateListener listener) {
            this.outer = outer;
            this.listener = listener;
        }

        @Override
        public void onStateChanged(View anchor, boolean opened) {
            if (opened) {
                this.outer.refreshItemCount();
            } else {
                this.outer.commitSelection();
                this.outer.commitLayoutMode();
                this.outer.tabGroup.reset();
            }
            // The forwarded listener may be null. An open or close goes to its onDismiss, while
            // the end of the animation goes to its onShow.
            if (this.listener != null) {
                this.listener.onDismiss(opened);
            }
        }

        @Override
        public void onAnimationFinished(boolean opened) {
            if (this.listener != null) {
                this.listener.onShow(opened);
            }
        }
    }
