/*
 * Positive action of the tablet mode dialog: it dismisses the dialog, toggles the fragment's
 * tablet mode, refreshes the switch, applies the new mode to the ability manager and refreshes the
 * presenter when there is one.
 */
package app.ui.config;

import android.content.DialogInterface;

import app.ability.AbilityManager;

public class ConfirmModeDialogListener implements DialogInterface.OnClickListener {
    public final LocalConfigFragment owner;

    public ConfirmModeDialogListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Mode 1 becomes 0; any other value, 0 included, becomes 1.
        if (LocalConfigFragment.getTabletMode(owner) == 1) {
            LocalConfigFragment.setTabletMode(owner, 0);
        } else {
            LocalConfigFragment.setTabletMode(owner, 1);
        }
        LocalConfigFragment.refreshTabletModeSwitch(owner);
        AbilityManager.getInstance().apply(LocalConfigFragment.getTabletMode(owner));
        // The presenter refresh is skipped when the fragment has no presenter.
        if (LocalConfigFragment.getPresenter(owner) != null) {
            LocalConfigFragment.getPresenterRef(owner).refresh();
        }
    }
}
