/*
 * Handles intents on the IntentService worker thread. When the from extra matches the configured
 * sender literal, it forwards the message and ext extras to the CloudMessageReceiver action as a
 * broadcast restricted to this package. Intents with no sender or a different sender are only
 * logged.
 */
package com.NORLEFEN.NVMS7000;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import app.logging.Logger;
import app.config2.PushKeys;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

public class GCMIntentService extends IntentService {

    public GCMIntentService() {
        // The name passed to super names the worker thread.
        super("GCMIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Logger.log("GCMIntentService", " onMessage: " + intent + " 消息类型: " + intent.getStringExtra(PushKeys.message)
                + " ext: " + intent.getStringExtra(PushKeys.ext)
                + " from: " + intent.getStringExtra(PushKeys.fromKey)
                + " COLLAPSE_KEY: " + intent.getStringExtra(PushKeys.collapseKey) + " action: " + intent.getAction());
        String from = intent.getStringExtra(PushKeys.fromKey);
        if (TextUtils.isEmpty(from)) {
            return;
        }
        if (from.equals("YOUR_GCM_SENDER_ID")) {
            String msg = intent.getStringExtra(PushKeys.message);
            String extra = intent.getStringExtra(PushKeys.ext);
            Logger.log("GCMIntentService", "接收到本地消息GCMext:" + extra);
            Intent secIntent = new Intent();
            secIntent.setAction("com.NORLEFEN.NVMS7000.app.receiver.CloudMessageReceiver");
            secIntent.setPackage(CustomApplication.getInstance().getPackageName());
            secIntent.putExtra(PushKeys.message, msg);
            secIntent.putExtra(PushKeys.ext, extra);
            // Unlike the Firebase path, ext is not checked for emptiness here, so a null ext is
            // still forwarded.
            CustomApplication.getInstance().getApplicationContext().sendBroadcast(secIntent);
        }
    }
}
