/*
 * Compares the installed version name and code with the pair stored in the SP_GAIA_CACHE
 * preferences. When they differ it stores the new pair and reports true; when they match it
 * reports false. The first call after an install or upgrade therefore returns true, and later
 * calls return false until the version changes again.
 */
package com.sample.frame.gaia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether the installed version differs from the one seen at the last start, and remembers it.
 */
public final class PackageUtils {
  private static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";
  private static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";

  public static boolean isNewVersion(Context context) {
    PackageInfo info;
    try {
      info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      // Unreadable package info counts as a new version, and nothing is stored.
      return true;
    }
    SharedPreferences preferences = context.getSharedPreferences("SP_GAIA_CACHE", 0);
    // String.valueOf turns a null versionName into the text "null", so the equals call below
    // cannot throw.
    String versionName = String.valueOf(info.versionName);
    long versionCode = info.getLongVersionCode();
    // The defaults, null and -1, never match a real pair, so the first run reports true.
    if (versionName.equals(preferences.getString(LAST_VERSION_NAME, null))
        && versionCode == preferences.getLong(LAST_VERSION_CODE, -1)) {
      return false;
    }
    // apply updates the in-memory preferences at once and writes to disk in the background.
    preferences.edit().putString(LAST_VERSION_NAME, versionName).putLong(LAST_VERSION_CODE, versionCode).apply();
    return true;
  }
}
