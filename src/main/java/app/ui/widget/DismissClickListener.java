/*
 * Click listener that dismisses the held CustomSurfaceView's popupWindow; the field is read at
 * click time, so it must be set by then.
 */
package app.ui.widget;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;

public class DismissClickListener implements View.OnClickListener {

    public final CustomSurfaceView surfaceView;

    public DismissClickListener(CustomSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onClick(View v) {
        surfaceView.popupWindow.dismiss();
    }
}
