/*
 * Switches the live view's image scaling to the default ratio when its popup entry is clicked,
 * then closes the scale popup.
 */
package app.liveview;

import android.view.View;

public class DefaultLayoutClickListener implements View.OnClickListener {

    public final ScaleModeController toolbarMenu;

    public DefaultLayoutClickListener(ScaleModeController toolbarMenu) {
        this.toolbarMenu = toolbarMenu;
    }

    @Override
    public void onClick(View v) {
        // Clicking the ratio that is already active does nothing, so the popup stays open in that
        // case.
        if (ScaleModeController.getScaleMode(toolbarMenu) != ImageRatio.DEFAULT) {
            ScaleModeController.applyScaleQuietly(toolbarMenu, ImageRatio.DEFAULT);
            ScaleModeController.getHost(toolbarMenu).getScalePopup().dismiss();
        }
    }
}
