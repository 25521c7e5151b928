/*
 * Popup cancel button: dismisses the popup, which runs PopupDismissListener and may still report
 * the pending values.
 */
package country.select;

import android.view.View;

public class PopupCancelClickListener implements View.OnClickListener
{

	public final CountryPopupController popup;

	public PopupCancelClickListener(CountryPopupController popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v)
	{
		CountryPopupController.getPopupWindow(popup).dismiss();
	}

}
