/*
 * Click handler for the picker's second cancel button; it does the same as the first, closing the
 * picker and unregistering its DDNS status listener.
 */
package app.localdevice.domainpicker;

import android.view.View;

public class CancelClickListener2
        implements View.OnClickListener {
    public final DomainPickerPopup m_pickerPopup;

    public CancelClickListener2(DomainPickerPopup picker) {
        this.m_pickerPopup = picker;
    }

    public void onClick(View paramView) {
        DomainPickerPopup.dismissView(this.m_pickerPopup);
    }
}
