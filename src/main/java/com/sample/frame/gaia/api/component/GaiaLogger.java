/*
 * Four levels, verbose through error, each taking a tag and a message; LogcatLogger maps them onto
 * logcat.
 */
package com.sample.frame.gaia.api.component;

/**
 * Log sink used by Gaia.
 */
public interface GaiaLogger {
  void verbose(String tag, String message);

  void debug(String tag, String message);

  void info(String tag, String message);

  void error(String tag, String message);
}
