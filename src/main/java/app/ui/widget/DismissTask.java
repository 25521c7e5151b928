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
            // Reposted before dismissing, so it repeats every 3000 ms even when dismiss throws.
            surfaceView.handler.postDelayed(this, 3000);
                surfaceView.popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
