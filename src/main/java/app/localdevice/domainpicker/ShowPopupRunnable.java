/*
 * Posted by show with a 200 ms delay, it makes the mask view visible; 0 is View.VISIBLE.
 */
package app.localdevice.domainpicker;

public class ShowPopupRunnable
        implements Runnable {
    public final DomainPickerPopup m_pickerPopup;

    public ShowPopupRunnable(DomainPickerPopup picker) {
        this.m_pickerPopup = picker;
    }

    public void run() {
        DomainPickerPopup.getMaskView(this.m_pickerPopup).setVisibility(0);
    }
}
