package app.ui.widget;

/**
 * Runnable that cancels the shared ToastHelper toast when one exists.
 */
public final class ToastCancelTask implements Runnable {
    @Override
    public void run() {
        if (ToastHelper.toast != null)
            ToastHelper.toast.cancel();
    }
}
