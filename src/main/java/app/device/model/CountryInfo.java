/*
 * Gson target for one country record, mapping the JSON keys "code", "ezCode" and "name" to fields
 * read through plain getters.
 */
package app.device.model;

import com.google.gson.annotations.SerializedName;

public class CountryInfo {

    @SerializedName("code")
    public int code;

    @SerializedName("ezCode")
    public int ezCode;

    @SerializedName("name")
    public String name;

    public int getCode() {
        return this.code;
    }

    public int getEzCode() {
        return this.ezCode;
    }

    public String getName() {
        return this.name;
    }
}
