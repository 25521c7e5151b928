/*
 * Cancel button of the country list screen: it finishes the activity without setting a result, so
 * the opener receives RESULT_CANCELED and no new country.
 */
package country.select;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryListActivity;

public class ListCancelClickListener implements View.OnClickListener
{

	public final SelectCountryListActivity activity;

	public ListCancelClickListener(SelectCountryListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
