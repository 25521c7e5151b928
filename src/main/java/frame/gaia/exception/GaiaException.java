/*
 * Unchecked exception that Gaia.checkInitialized throws when called before init has completed.
 */
package frame.gaia.exception;

public class GaiaException extends RuntimeException {
  public GaiaException(String message) {
    super(message);
  }
}
