/*
 * Confirm-button handler for the notice shown after a successful change: it closes the dialog,
 * then ends the flow through the controller callback's onDismissed.
 */
package country.select;

import android.content.DialogInterface;

public class ChangeRegionConfirmListener implements DialogInterface.OnClickListener
{

	public final CountryPopupController popup;

	public ChangeRegionConfirmListener(CountryPopupController popup)
	{
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		CountryPopupController.getCallback(popup).onDismissed();
	}

}
