/*
 * Gson target for a country list reply: "code" holds the status and "country" the entries.
 * getCountries returns a shallow copy of the list.
 */
package app.device.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryGroup {

    @SerializedName("code")
    public int code;

    @SerializedName("country")
    public ArrayList<CountryInfo> countries;

    public ArrayList<CountryInfo> getCountries() {
        return (ArrayList) this.countries.clone();
    }

    public int getCode() {
        return this.code;
    }
}
