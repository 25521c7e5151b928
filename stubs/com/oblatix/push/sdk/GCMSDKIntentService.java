// Stands in for the cloud push SDK's message service: receives nothing and does nothing.
package com.oblatix.push.sdk;

import android.app.IntentService;
import android.content.Intent;

public class GCMSDKIntentService extends IntentService {
    public GCMSDKIntentService() {
        super("GCMSDKIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
