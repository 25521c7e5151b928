/*
 * Switches the live view's image scaling to the 4:3 ratio when its popup entry is clicked, then
 * closes the scale popup.
 */
package app.liveview;

import android.view.View;

public class FourThreeLayoutClickListener implements View.OnClickListener {

    public final ScaleModeController toolbarMenu;

    public FourThreeLayoutClickListener(ScaleModeController toolbarMenu) {
        this.toolbarMenu = toolbarMenu;
    }

    @Override
    public void onClick(View v) {
        // Clicking the ratio that is already active does nothing, so the popup stays open in that
        // case.
        if (ScaleModeController.getScaleMode(toolbarMenu) != ImageRatio.FOUR_VS_THREE) {
            ScaleModeController.applyScaleQuietly(toolbarMenu, ImageRatio.FOUR_VS_THREE);
            ScaleModeController.getHost(toolbarMenu).getScalePopup().dismiss();
        }
    }
}
