/*
 * Runnable that invalidates the held CustomSurfaceView on each run, scheduling a redraw of that
 * view.
 */
package app.ui.widget;

import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;

public class RedrawTask implements Runnable {
	public final CustomSurfaceView surfaceView;

	public RedrawTask(CustomSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	@Override
	public void run() {
		surfaceView.invalidate();
	}
}
