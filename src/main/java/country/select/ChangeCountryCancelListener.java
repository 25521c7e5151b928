/*
 * Negative-button handler for the country-change confirmation dialog: it only closes the dialog
 * and leaves settings and the popup as they were.
 */
package country.select;

import android.content.DialogInterface;

public class ChangeCountryCancelListener implements DialogInterface.OnClickListener
{

	public final CountryPopupController popup;

	public ChangeCountryCancelListener(CountryPopupController popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
