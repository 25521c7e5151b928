/*
 * Gives Gson the generic ApiResponse type that DdnsManager.parseList deserializes into.
 */
package app.account.impl;

import app.device.model.ApiResponse;

import com.google.gson.reflect.TypeToken;

public class DdnsResponseToken extends TypeToken<ApiResponse> {
    public final DdnsManager manager;

    public DdnsResponseToken(DdnsManager ddnsManager) {
        this.manager = ddnsManager;
    }
}
