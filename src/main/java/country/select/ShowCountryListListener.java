/*
 * Opens country choice in one of two ways, chosen by the application monitor's
 * isCountrySelectable. It either starts SelectCountryListActivity for a result or shows the
 * controller's bottom popup. Both start from the activity's current country and region values.
 */
package country.select;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryActivity;
import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryListActivity;

public class ShowCountryListListener implements View.OnClickListener
{

	public final SelectCountryActivity activity;

	public ShowCountryListListener(SelectCountryActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		boolean canSelectCountry = CustomApplication.getInstance().getMonitor()
				.isCountrySelectable();
		if (canSelectCountry)
		{
			Intent intent = new Intent();
			intent.putExtra("country_value",
					SelectCountryActivity.getCountryValue(activity));
			intent.putExtra("country_oblatix_value",
					SelectCountryActivity.getOblatixCountryValue(activity));
			intent.setClass(activity, SelectCountryListActivity.class);
			// Request code 3. The list screen returns its pick with result code 4 under
			// "new_country_value" and "new_country_oblatix_value".
			activity.startActivityForResult(intent, 3);
		}
		else
		{
			// The popup route returns its pick through CountryPopupCallback.onCountryPicked
			// instead of onActivityResult.
			SelectCountryActivity
					.getAreaSelector(activity)
					.showPopup(
							SelectCountryActivity.getCountryValue(activity),
							SelectCountryActivity
									.getOblatixCountryValue(activity));
		}
	}

}
