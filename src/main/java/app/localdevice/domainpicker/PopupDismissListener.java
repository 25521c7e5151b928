/*
 * When the phone popup closes by any route, this removes the mask view from the parent that show
 * added it to, so the next show can add it again.
 */
package app.localdevice.domainpicker;

import android.widget.PopupWindow;

public class PopupDismissListener
        implements PopupWindow.OnDismissListener {
    public final DomainPickerPopup m_pickerPopup;

    public PopupDismissListener(DomainPickerPopup picker) {
        this.m_pickerPopup = picker;
    }

    public void onDismiss() {
        DomainPickerPopup.getParent(this.m_pickerPopup).removeView(DomainPickerPopup.getMaskView(this.m_pickerPopup));
    }
}
