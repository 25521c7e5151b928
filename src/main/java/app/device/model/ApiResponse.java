/*
 * Holds a Gson-deserialized reply: "data" becomes the list of network configurations, "code" the
 * status integer and "msg" the message. Fields absent from the JSON keep their defaults, so code
 * stays -1.
 */
package app.device.model;

import app.device.api.NetworkConfig;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiResponse {

    @SerializedName("data")
    public ArrayList<NetworkConfig> items = new ArrayList<>();

    @SerializedName("code")
    public int code = -1;

    @SerializedName("msg")
    public String message = "";

    public ArrayList<NetworkConfig> getItems() {
        return this.items;
    }

    public int getCode() {
        return this.code;
    }
}
