/*
 * Links the popup flow to SelectCountryActivity. A picked country is written into the activity, a
 * completed change continues startup navigation, and dismissal needs no action.
 */
package country.select;

import app.bootstrap.SdkBootstrap;
import app.startup.StartupNavigator;
import app.ui.main.listener.MenuType;

import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryActivity;

public class CountrySelectCallback implements CountryPopupController.CountryPopupCallback
{

	public final SelectCountryActivity activity;

	public CountrySelectCallback(SelectCountryActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onDismissed()
	{
	}

	@Override
	public void onCountryPicked(int countryValue, int oblatixCountryValue)
	{
		SelectCountryActivity.setCountry(activity, countryValue,
				oblatixCountryValue);
	}

	@Override
	public void onCountryChanged()
	{
		// Startup continues with the activity's from-notification flag, then a connection to the
		// global SDK is made only when the account menu is enabled.
		StartupNavigator.getInstance().onStartupComplete(activity,
				SelectCountryActivity.getFromNotification(activity));

		if (MenuType.MENU_ACCOUNT.getEnabled())
		{
			new SdkBootstrap().connectToGlobalSdk();
		}
	}

}
