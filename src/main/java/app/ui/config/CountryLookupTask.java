/*
 * Background lookup that turns a continent code and a second code into a region group and a
 * channel, then writes "channel name,region name" into the fragment's country text view.
 * doInBackground fills both result fields off the UI thread and onPostExecute reads them on it.
 */
package app.ui.config;

import android.os.AsyncTask;

import app.logging.Logger;
import channel.region.Channel;
import channel.region.RegionGroup;
import channel.region.RegionManager;

public class CountryLookupTask extends AsyncTask<Void, Void, Boolean> {
    public final LocalConfigFragment owner;
    public final int continentCode;
    public final int oblatixCode;
    /**
     * Null when no region matches continentCode.
     */
    public RegionGroup countryInfo;
    /**
     * Looked up inside countryInfo using both codes; read only after a true result.
     */
    public Channel oblatixCountryInfo;

    public CountryLookupTask(LocalConfigFragment owner, int continentCode, int oblatixCode) {
        this.owner = owner;
        this.continentCode = continentCode;
        this.oblatixCode = oblatixCode;
    }

    protected Boolean doInBackground(Void... voids) {
        this.countryInfo = RegionManager.getInstance().findRegionByChannelCode(this.continentCode);
        RegionGroup regionGroup = this.countryInfo;
        // A missing region logs and stops early, because the channel lookup needs the group.
        if (regionGroup == null) {
            Logger.log("CustomLog", "queryContinent没有得到国家值");
            return false;
        }
        this.oblatixCountryInfo = RegionManager.getInstance().findChannelByRegionAndCode(regionGroup, this.oblatixCode, this.continentCode);
        if (this.oblatixCountryInfo != null) {
            return true;
        }
        Logger.log("CustomLog", "queryCountryFromOblatixCode 没有得到国家值");
        return false;
    }

    protected void onPostExecute(Boolean result) {
        if (result) {
            // Example: a channel named A in a region named B shows "A,B"; the region name is
            // localized through the root activity.
            LocalConfigFragment.getCountryTextView(this.owner).setText(String.format("%s,%s", new Object[]{this.oblatixCountryInfo.getName(), this.countryInfo.getName(owner.getRootActivity())}));
        }
    }
}
