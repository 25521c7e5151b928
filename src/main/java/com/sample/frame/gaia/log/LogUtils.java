/*
 * Static helpers that check Gaia.loggingEnabled on every call, so a change to the flag takes
 * effect at once, then forward to whichever logger Gaia.getLogger returns at that moment.
 */
package com.sample.frame.gaia.log;

import frame.gaia.core.Gaia;

/**
 * Writes through Gaia's current logger while logging is enabled.
 */
public final class LogUtils {
  public static void info(String tag, String message) {
    if (Gaia.loggingEnabled) {
      Gaia.getLogger().info(tag, message);
    }
  }

  public static void error(String tag, String message) {
    if (Gaia.loggingEnabled) {
      Gaia.getLogger().error(tag, message);
    }
  }
}
