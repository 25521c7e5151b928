/*
 * Static pass-throughs to ToastHelper, so every toast goes through one place. showResource and
 * showText take a string resource id or plain text, and makeText returns the Toast that
 * ToastHelper.makeToast gives.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.widget.Toast;

import app.ui.widget.ToastHelper;

/**
 * Short messages through the app's one shared toast.
 */
public class Toaster {
    public static void showResource(Context context, int resId, int duration) {
        ToastHelper.showToast(context, resId, duration);
    }

    public static void showText(Context context, String text, int duration) {
        ToastHelper.showToast(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return ToastHelper.makeToast(context, resId, duration);
    }
}
