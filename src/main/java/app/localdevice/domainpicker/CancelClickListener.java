/*
 * Click handler for the picker's first cancel button; it closes the picker through
 * DomainPickerPopup.dismissView, which also unregisters its DDNS status listener.
 */
package app.localdevice.domainpicker;

import android.view.View;

public class CancelClickListener
        implements View.OnClickListener {
    public final DomainPickerPopup m_pickerPopup;

    public CancelClickListener(DomainPickerPopup picker) {
        this.m_pickerPopup = picker;
    }

    public void onClick(View paramView) {
        DomainPickerPopup.dismissView(this.m_pickerPopup);
    }
}
