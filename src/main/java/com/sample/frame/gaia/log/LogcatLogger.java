/*
 * Implements GaiaLogger by passing each tag and message unchanged to the matching android.util.Log
 * call: verbose to v, debug to d, info to i and error to e.
 */
package com.sample.frame.gaia.log;

import android.util.Log;

import com.sample.frame.gaia.api.component.GaiaLogger;

/**
 * Logger that writes to logcat.
 */
public final class LogcatLogger implements GaiaLogger {
  @Override
  public void verbose(String tag, String message) {
    Log.v(tag, message);
  }

  @Override
  public void debug(String tag, String message) {
    Log.d(tag, message);
  }

  @Override
  public void info(String tag, String message) {
    Log.i(tag, message);
  }

  @Override
  public void error(String tag, String message) {
    Log.e(tag, message);
  }
}
