/*
 * Positive-button handler for the country-change confirmation dialog. It holds the four values
 * captured when the dialog was built. On click it closes the dialog and starts the controller's
 * background country change with those values.
 */
package country.select;

import android.content.DialogInterface;
import android.os.AsyncTask;

public class ChangeCountryConfirmListener implements DialogInterface.OnClickListener
{

	public final CountryPopupController popup;
	public final int countryValue;
	public final int oblatixCountryValue;
	public final int groupIndex;
	public final int childIndex;

	public ChangeCountryConfirmListener(CountryPopupController popup,
			int countryValue, int oblatixCountryValue, int groupIndex, int childIndex)
	{
		super();
		this.popup = popup;
		this.countryValue = countryValue;
		this.oblatixCountryValue = oblatixCountryValue;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		// CountryChangeTask is an inner class, so it is created through the controller instance.
		// The thread-pool executor lets it run in parallel with other AsyncTasks instead of
		// waiting in the default serial queue.
		popup.new CountryChangeTask(countryValue, oblatixCountryValue, groupIndex, childIndex)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
