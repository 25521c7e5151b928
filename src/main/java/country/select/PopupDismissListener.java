/*
 * Runs whenever the popup closes, by any route. It removes the mask added in showPopup and, when a
 * callback is set and both pending values are positive, reports them through onCountryPicked.
 */
package country.select;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener
{

	public final CountryPopupController popup;

	public PopupDismissListener(CountryPopupController popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public void onDismiss()
	{
		CountryPopupController.getContainer(popup).removeView(
				CountryPopupController.getMaskView(popup));
		// With pending values -1 and -1 nothing is reported. After showPopup(12, 3), even a plain
		// cancel reports 12 and 3.
		if (CountryPopupController.getCallback(popup) != null
				&& CountryPopupController.getPendingCountryIndex(popup) > 0
				&& CountryPopupController.getPendingRegionIndex(popup) > 0)
		{
			CountryPopupController.getCallback(popup).onCountryPicked(
					CountryPopupController.getPendingCountryIndex(popup),
					CountryPopupController.getPendingRegionIndex(popup));
		}
	}

}
