/*
 * Implements GaiaLogger with empty methods, so every call does nothing; Gaia keeps one instance as
 * defaultLogger, not as its active logger.
 */
package frame.gaia.core;

import com.sample.frame.gaia.api.component.GaiaLogger;

/**
 * Logger that discards every message.
 */
public final class DefaultLogger implements GaiaLogger {
  @Override
  public void verbose(String tag, String message) {
  }

  @Override
  public void debug(String tag, String message) {
  }

  @Override
  public void info(String tag, String message) {
  }

  @Override
  public void error(String tag, String message) {
  }
}
