/*
 * Switches the live view's image scaling to the 16:9 ratio when its popup entry is clicked, then
 * closes the scale popup.
 */
package app.liveview;

import android.view.View;

public class SixteenNineLayoutClickListener implements View.OnClickListener {

    public final ScaleModeController toolbarMenu;

    public SixteenNineLayoutClickListener(ScaleModeController toolbarMenu) {
        this.toolbarMenu = toolbarMenu;
    }

    @Override
    public void onClick(View v) {
        // Clicking the ratio that is already active does nothing, so the popup stays open in that
        // case.
        if (ScaleModeController.getScaleMode(toolbarMenu) != ImageRatio.SIXTEEN_VS_NINE) {
            ScaleModeController.applyScaleQuietly(toolbarMenu, ImageRatio.SIXTEEN_VS_NINE);
            ScaleModeController.getHost(toolbarMenu).getScalePopup().dismiss();
        }
    }
}
