/*
 * Posted 150 ms after showPopup adds the mask view; sets the mask VISIBLE when it runs.
 */
package country.select;

import android.view.View;

public class ShowMaskRunnable implements Runnable
{

	public final CountryPopupController popup;

	public ShowMaskRunnable(CountryPopupController popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public void run()
	{
		CountryPopupController.getMaskView(popup).setVisibility(View.VISIBLE);
	}

}
