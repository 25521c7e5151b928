/*
 * When a broadcast carries the OAUTH success action, AccountBusiness is asked to log in;
 * broadcasts with any other action are ignored.
 */
package com.NORLEFEN.NVMS7000.ui.control.oblatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.account.impl.AccountBusiness;

/**
 * The cloud sign-in page reports a successful sign-in with this broadcast; the account's session is then
 * taken (AccountBusiness.login).
 */
public class OblatixBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared first, so a broadcast with a null action does not throw.
        if ("com.videogo.action.OAUTH_SUCCESS_ACTION".equals(intent.getAction())) {
            AccountBusiness.getInstance().login();
        }
    }
}
