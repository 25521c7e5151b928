/*
 * Passed to each MenuTask by startMenuTask; when the task completes it clears the fragment's
 * pending flag, undoing what beginMenuTask set.
 */
package app.ui.main.listener;

import app.liveview.MenuTask;

public class MenuResetCallback implements MenuTask.Callback {
    public final BaseMenuFragment fragment;

    public MenuResetCallback(BaseMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        this.fragment.resetPending();
    }
}
