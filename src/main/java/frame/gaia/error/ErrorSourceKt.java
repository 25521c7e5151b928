/*
 * Looks up an ErrorSource message by code and falls back to a default when none is registered.
 */
package frame.gaia.error;

public final class ErrorSourceKt {

  /**
   * The default, which may be null, is returned only when getMessage yields null.
   */
  public static final String getMessageOrDefault(ErrorSource source, int errorCode, String defaultMessage) {
    String message = source.getMessage(errorCode);
    return message != null ? message : defaultMessage;
  }

  // Default-argument variant: bit 2 of mask replaces defaultMessage with "<errorType> :<errorCode>".
  public static String getMessageOrDefault(ErrorSource source, int errorCode, String defaultMessage,
      int mask, Object marker) {
    // An empty type becomes UnknownError. For example, type net with code 7 produces the fallback
    // "net :7".
    if ((mask & 2) != 0) {
      StringBuilder builder = new StringBuilder();
      String prefix;
      if (source.getErrorType().length() == 0) {
        prefix = "UnknownError";
      } else {
        prefix = source.getErrorType();
      }

      defaultMessage = builder.append(prefix).append(" :").append(errorCode).toString();
    }

    return getMessageOrDefault(source, errorCode, defaultMessage);
  }
}
