/*
 * onReceive runs on the main thread and acts only on ACTION_LOCALE_CHANGED; any other action, or
 * none, is ignored, since equals on the constant returns false for null.
 */
package com.NORLEFEN.NVMS7000.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import channel.region.RegionManager;

/**
 * On a system locale change the region list is rebuilt, so its group names follow the new
 * language.
 */
public class LanguageChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            RegionManager.getInstance().loadRegions();
        }
    }
}
