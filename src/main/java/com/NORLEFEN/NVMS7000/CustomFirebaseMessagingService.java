/*
 * Receives Firebase Cloud Messaging callbacks and relays them as broadcasts restricted to this
 * app's package. Data messages from the expected sender are rebroadcast under one of two actions,
 * chosen by whether the id key is present. A message is dropped if it has no data, no sender, a
 * different sender, or an empty ext value. A refreshed token is broadcast for the app's receivers
 * and also handed to a PushTokenTask on a new thread.
 */
package com.NORLEFEN.NVMS7000;

import android.content.Intent;
import android.text.TextUtils;

import app.push.PushTokenTask;
import app.logging.Logger;
import app.config2.PushKeys;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        Logger.log("CustomFirebaseMessagingService", "From: " + from + ",getMessageType:" + remoteMessage.getMessageType());
        Map<String, String> data = remoteMessage.getData();
        // Notification-only messages have an empty data map; they are only logged here.
        if (data.size() > 0) {
            Logger.log("CustomFirebaseMessagingService", " onMessage: " + data + " 消息类型: " + data.get(PushKeys.message)
                    + " ext: " + data.get(PushKeys.ext) + " 是否包含ID: " + data.containsKey(PushKeys.idKey));
            if (TextUtils.isEmpty(from)) {
                return;
            }
            // Only a sender equal to this literal is relayed; any other sender falls through and
            // nothing is sent.
            if (from.equals("YOUR_FIREBASE_SENDER_ID")) {
                // If idKey is present, the oblatix action is used with a messageFrom marker.
                // Otherwise the CloudMessageReceiver action is used. Either way nothing is sent
                // when ext is empty.
                if (data.containsKey(PushKeys.idKey)) {
                    String extra = data.get(PushKeys.ext);
                    if (!TextUtils.isEmpty(extra)) {
                        Intent intent = new Intent("com.oblatix.push.sdk.android.intent.action.MESSAGE");
                        // setPackage limits delivery to receivers in this app's own package.
                        intent.setPackage(CustomApplication.getInstance().getPackageName());
                        intent.putExtra(PushKeys.ext, extra);
                        intent.putExtra(PushKeys.messageFrom, PushKeys.oblatixMessage);
                        sendBroadcast(intent);
                    }
                } else {
                    String msg = data.get(PushKeys.message);
                    String extra = data.get(PushKeys.ext);
                    if (!TextUtils.isEmpty(extra)) {
                        Intent intent = new Intent();
                        // CloudMessageReceiver handles this action by parsing the intent with
                        // resolveTarget, while the oblatix branch above reaches resolveSource.
                        intent.setAction("com.NORLEFEN.NVMS7000.app.receiver.CloudMessageReceiver");
                        intent.setPackage(CustomApplication.getInstance().getPackageName());
                        intent.putExtra(PushKeys.message, msg);
                        intent.putExtra(PushKeys.ext, extra);
                        sendBroadcast(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        // An empty or null token is ignored, so neither the broadcast nor the upload task runs.
        if (!TextUtils.isEmpty(s)) {
            // CloudMessageReceiver stores the token under this key as the FCM register id.
            Intent intent = new Intent("com.NORLEFEN.NVMS7000.firebase.token");
            intent.setPackage(getPackageName());
            intent.putExtra("firebase_token_key", s);
            sendBroadcast(intent);
            // The task runs on a plain new thread, so the callback returns without waiting for it.
            Thread thread = new Thread(new PushTokenTask(this, s));
            thread.start();
        }
    }
}
