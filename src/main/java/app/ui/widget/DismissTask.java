package app.ui.widget;

import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;

public class DismissTask implements Runnable {
    public final CustomSurfaceView surfaceView;

    public DismissTask(CustomSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        try {
            // Pending posts of this task are cleared before dismissing, so it runs once.
            surfaceView.handler.removeCallbacks(this);
                surfaceView.popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
