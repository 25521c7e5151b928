/*
 * Applies a choice from the max-cache list. It reads the checked row, maps it to a limit, passes
 * that limit to the update config manager's setState, refreshes the shown value and closes the
 * chooser.
 */
package app.ui.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

import app.upgrade.DeviceUpdateConfigManager;

public class CacheConfigItemClickListener implements AdapterView.OnItemClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigItemClickListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row comes from the list's checked position, not from the clicked position parameter.
        // It is stored so the chooser checks it again the next time it opens.
        activity.selectedIndex = activity.maxCacheListView.getCheckedItemPosition();
        // Rows 0 to 3 map to 200, 400, 600 and 800; row 2, for example, gives 600. Any other
        // index, including -1 when no row is checked, keeps 200.
        int maxCache = 200;

        switch (activity.selectedIndex) {
            case 0:
                maxCache = 200;
                break;
            case 1:
                maxCache = 400;
                break;
            case 2:
                maxCache = 600;
                break;
            case 3:
                maxCache = 800;
                break;
            default:
                break;
        }
        DeviceUpdateConfigManager.getInstance()
                .setState(
                        maxCache);
        activity.showMaxCache();
        // Both the popup and the dialog are null-checked, so this works whichever one was built.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        if (activity.maxCacheDialog != null) {
            activity.maxCacheDialog.dismiss();
        }
    }
}
