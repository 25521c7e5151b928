/*
 * Dispatches the app's push-related broadcasts by action. A Firebase token is saved as the FCM
 * register id, and a registration error shows a toast when the account is missing. Each of the two
 * push-message actions is parsed into a DeviceInfo. A parsed message goes to CloudMessageManager
 * while the app is in the foreground and to a system notification otherwise. Exceptions thrown
 * while handling any action are caught and printed.
 */
package com.NORLEFEN.NVMS7000.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.account.impl.AccountBusiness;
import cloud.teltavo.AlarmMessageParser;
import app.core.NotificationHelper;
import app.config.SystemConfig;
import app.alarm.message.CloudMessageManager;
import app.device.model.DeviceInfo;
import app.ui.widget.ToastHelper;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.util.Locale;

public class CloudMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if ("com.NORLEFEN.NVMS7000.firebase.token".equals(action)) {
                String pushRegisterId = intent.getStringExtra("firebase_token_key");
                Logger.log("", "fireBaseToken received");
                if (!TextUtils.isEmpty(pushRegisterId)) {
                    SystemConfig.getInstance().setFcmRegisterId(pushRegisterId);
                }
            } else if ("com.NORLEFEN.NVMS7000.app.receiver.CloudMessageReceiver".equals(action)) { // 推送消息
                // resolveTarget parses the action sent by the Firebase and GCM relays; the oblatix
                // action below uses resolveSource. A null result means nothing is shown.
                DeviceInfo deviceInfo = AlarmMessageParser.getInstance().resolveTarget(context, intent);
                if (deviceInfo != null) {
                    // 如果前台程序在运行则交给消息管理
                    if (CustomApplication.getInstance().getConfig().isAppForeground()) {
                        CloudMessageManager.getInstance().addMessage(deviceInfo);
                    } else { // 如果前台没有程序在运行则系统通知栏提示
                        NotificationHelper.getInstance().showNotification(deviceInfo);
                    }
                }
            } else if ("com.NORLEFEN.NVMS7000.cloudmessage.ERROR_INFO".equals(action)) {
                String error = intent.getStringExtra("get_registerid_error");
                // A missing error extra throws on toUpperCase, and the catch block below absorbs
                // it.
                if ("ACCOUNT_MISSING".equals(error.toUpperCase(Locale.getDefault()))) {// 云账号缺失
                    Toast toast = ToastHelper.makeToast(context, R.string.kNeedGMailAccount, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if ("com.oblatix.push.sdk.android.intent.action.MESSAGE".equals(action)) {
                Logger.log("CloudMessageRecevicer", "intent :" + intent.toString());
                //判断是否当前已登录不是 则继续下次接收
                if (!AccountBusiness.getInstance().isLoggedIn()) {
                    return;
                }
                DeviceInfo deviceInfo = AlarmMessageParser.getInstance().resolveSource(context, intent);
                if (deviceInfo != null) {
                    // 如果前台程序在运行则交给消息管理
                    if (CustomApplication.getInstance().getConfig().isAppForeground()) {
                        CloudMessageManager.getInstance().addMessage(deviceInfo);
                    } else { // 如果前台没有程序在运行则系统通知栏提示
                        Logger.log("CloudMessageRecevicer", "Notifier :" + deviceInfo.toString());
                        NotificationHelper.getInstance().showNotification(deviceInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Catching here keeps a parse failure or a missing extra from propagating out of
            // onReceive.
            e.printStackTrace();
        }
    }
}
