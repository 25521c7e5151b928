/*
 * Tap on the dimming mask behind the popup: it dismisses the popup, which reports the pick like
 * any other dismissal.
 */
package country.select;

import android.view.View;

public class PopupMaskClickListener implements View.OnClickListener
{

	public final CountryPopupController popup;

	public PopupMaskClickListener(CountryPopupController popup)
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
