/*
 * Runs on the fragment's handler after an intercom exception. If any play item is selected it
 * stops the voice talk, and in every case it then shows an intercom error toast.
 */
package app.liveview;

import app.ui.widget.ToastHelper;
import com.NORLEFEN.NVMS7000.R;

/**
 * 对讲异常处理
 *
 */
public class IntercomErrorTask implements Runnable {

    public final SurfaceChangeListener listener;

    public IntercomErrorTask(SurfaceChangeListener sur) {
        listener = sur;
    }

    public void run() {
        for (PlayItem item : LiveViewFragment.getChannelManagerOf(listener.fragment).getPlayItems()) {
            if (item != null && item.isSelected()) {
                LiveViewFragment.getVoiceTalkController(listener.fragment).stopVoiceTalk();
                // Breaking at the first selected item makes stopVoiceTalk run at most once,
                // however many items are selected.
                break;
            }
        }
        ToastHelper.showToast(LiveViewFragment.getToolbarOf(listener.fragment).getContext(), R.string.kErrorIntercomException, android.widget.Toast.LENGTH_SHORT);
    }
}
