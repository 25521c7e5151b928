/*
 * Closes the picker when the mask around the phone popup is tapped, which also unregisters its
 * DDNS status listener.
 */
package app.localdevice.domainpicker;

import android.view.View;

public class MaskClickListener
        implements View.OnClickListener {
    public final DomainPickerPopup m_pickerPopup;

    public MaskClickListener(DomainPickerPopup picker) {
        this.m_pickerPopup = picker;
    }

    public void onClick(View paramView) {
        DomainPickerPopup.dismissView(this.m_pickerPopup);
    }
}
