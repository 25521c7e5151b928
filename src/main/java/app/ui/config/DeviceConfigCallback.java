/*
 * Country popup callback that passes its events on to the local config fragment: dismissal
 * refreshes the presenter, a pick applies the chosen codes, and a change runs the async country
 * query again.
 */
package app.ui.config;

import country.select.CountryPopupController;
import ddns.resolve.DdnsSettings;

public class DeviceConfigCallback implements CountryPopupController.CountryPopupCallback {
    public final LocalConfigFragment owner;

    public DeviceConfigCallback(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onDismissed() {
        LocalConfigFragment.getPresenterCopy(owner).refresh();
    }

    public void onCountryPicked(int countryCode, int imeCode) {
        LocalConfigFragment.callApplyCountryChange(owner, countryCode, imeCode);
    }

    public void onCountryChanged() {
        // The query's two codes come from DdnsSettings, count first and size second.
        LocalConfigFragment.callQueryCountryAsync(owner, DdnsSettings.getInstance().getCount(), DdnsSettings.getInstance().getSize());
    }
}
