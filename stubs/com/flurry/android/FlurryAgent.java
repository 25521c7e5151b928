// Stands in for com.flurry.android.FlurryAgent (analytics SDK, not served here): records nothing and sends nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setUserId(String userId) {
    }

    /**
     * Empty here; Flurry's init starts the agent.
     */
    public static void init(Context context, String apiKey) {
    }
}
