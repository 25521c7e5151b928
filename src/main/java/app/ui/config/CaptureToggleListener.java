/*
 * Click handler that flips the fragment's hard-decode flag, refreshes its switch and passes the
 * new value to the ability manager. The flag is written first because the refresh and apply calls
 * both read it back.
 */
package app.ui.config;

import android.view.View;

import com.NORLEFEN.NVMS7000.R;

import app.ability.AbilityManager;
import app.ui.widget.ToastHelper;

public class CaptureToggleListener implements View.OnClickListener {
    public final LocalConfigFragment owner;

    public CaptureToggleListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (LocalConfigFragment.isHardDecodeEnabled(owner)) {
            LocalConfigFragment.setHardDecodeEnabled(owner, false);
        } else {
            // Only turning the flag on shows this notice, with a duration argument of 0.
            ToastHelper.showToast(owner.getRootActivity(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, 0);
            LocalConfigFragment.setHardDecodeEnabled(owner, true);
        }
        LocalConfigFragment.refreshHardDecodeSwitch(owner);
        AbilityManager.getInstance().apply(LocalConfigFragment.isHardDecodeEnabled(owner));
    }
}
