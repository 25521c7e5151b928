/*
 * Tracks the latest error per thread and notifies listeners registered for particular errors.
 * createError builds a pair and hands it to setCurrentError. That method stores the pair in a
 * ThreadLocal and then notifies matching listeners. getCurrentError falls back to a fresh
 * UnknownError pair with code -1 and a localized message, which needs Gaia to be initialized.
 */
package frame.gaia.error;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import frame.gaia.GaiaResources;
import frame.gaia.core.Gaia;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorRegistry {
  public static final ErrorRegistry INSTANCE;

  public static final ThreadLocal<ErrorPair> currentError;

  /**
   * HashMap iteration order is unspecified, so listeners are notified in no fixed order.
   */
  public static final HashMap<ErrorListener, List<ErrorPair>> listenersByPair;

  public static final ErrorPair getCurrentError() {
    ErrorPair pair = (ErrorPair) currentError.get();
    if (pair == null) {
      String message = Gaia.getApplicationContext().getString(GaiaResources.frame_gaia_kUnknownError);
      pair = new ErrorPair("UnknownError", -1, message);
    }

    return pair;
  }

  public static final ErrorPair createError(String errorType, int errorCode,
      String errorDescription) {
    ErrorPair errorPair = new ErrorPair(errorType, errorCode, errorDescription);
    setCurrentError(errorPair);
    return errorPair;
  }

  public static final void setCurrentError(ErrorPair pair) {
    currentError.set(pair);
    // The pair is stored before listeners run, so a listener calling getCurrentError on this
    // thread sees it.
    clearMatching(pair.getErrorType(), pair.getErrorCode());
  }

  // Notifies each listener whose registered pairs contain the given type and code.
  public static final void clearMatching(String errorType, int errorCode) {
    for (Map.Entry<ErrorListener, List<ErrorPair>> entry : listenersByPair.entrySet()) {
      ErrorListener listener = entry.getKey();
      ErrorPair match = null;

      for (ErrorPair candidate : entry.getValue()) {
        if (Intrinsics.areEqual(candidate.getErrorType(), errorType) && candidate.getErrorCode() == errorCode) {
          match = candidate;
          // Each listener gets at most one call per error. It receives its own registered pair,
          // whose description may differ from the raised one.
          break;
        }
      }

      if (match != null) {
        listener.onError(match);
      }
    }

  }

  static {
    ErrorRegistry registry = new ErrorRegistry();
    INSTANCE = registry;
    currentError = new ThreadLocal();
    listenersByPair = new HashMap();
  }
}
