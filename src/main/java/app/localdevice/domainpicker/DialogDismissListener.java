/*
 * On tablets the picker is a dialog, and this dismiss handler unregisters the picker's status
 * listener from DdnsManager, so a closed dialog no longer receives DDNS status callbacks.
 */
package app.localdevice.domainpicker;

import android.content.DialogInterface;

import app.account.impl.DdnsManager;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DomainPickerPopup m_pickerPopup;

    public DialogDismissListener(DomainPickerPopup picker) {
        this.m_pickerPopup = picker;
    }

    public void onDismiss(DialogInterface paramDialogInterface) {
        DdnsManager.getInstance().removeListener(DomainPickerPopup.getStateListener(this.m_pickerPopup));
    }
}
