/*
 * An unchecked exception carrying only a message, so callers need not declare it.
 */
package com.sample.frame.gaia.exception;

public class GaiaInitException extends RuntimeException {
  public GaiaInitException(String message) {
    super(message);
  }
}
