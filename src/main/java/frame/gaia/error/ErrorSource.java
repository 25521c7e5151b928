/*
 * Base for a component's error catalogue. Subclasses supply an error type and fill errorCodes with
 * entries mapping error code to string resource id. Messages are resolved through Gaia's
 * application context on first use, so Gaia must be initialized, and later edits to errorCodes are
 * not seen. raise builds a pair with the found message or a fallback and records it in
 * ErrorRegistry; createErrorPair builds the same pair without recording it.
 */
package frame.gaia.error;

import android.util.SparseArray;
import android.util.SparseIntArray;

import frame.gaia.core.Gaia;

public abstract class ErrorSource {

  public abstract String getErrorType();

  public final SparseIntArray errorCodes = new SparseIntArray();

  public SparseArray<String> messageCache;

  public final String resolveString(int resId) {
    String string = Gaia.getApplicationContext().getString(resId);
    return string;
  }

  public SparseArray<String> createMessages() {
    return getMessages();
  }

  public String getMessage(int code) {
    // Returns null for a code with no registered resource id, which makes callers use their
    // default.
    return (String) createMessages().get(code);
  }

  public SparseIntArray getErrorCodes() {
    return this.errorCodes;
  }

  // Resolves the registered string resource ids once and caches the messages by error code.
  public final SparseArray<String> getMessages() {
    SparseArray<String> messages = this.messageCache;
    if (messages == null) {
      SparseIntArray codes = this.getErrorCodes();
      SparseArray<String> resolved = new SparseArray<>(codes.size());
      int index = 0;

      for (int size = codes.size(); index < size; ++index) {
        int key = codes.keyAt(index);
        // SparseIntArray keys come out in ascending order, so append always adds at the end of the
        // new array.
        resolved.append(key, this.resolveString(codes.get(key)));
      }

      this.messageCache = resolved;
      messages = resolved;
    }

    return messages;
  }

  public final ErrorPair createErrorPair(int code) {
    return new ErrorPair(this.getErrorType(), code, ErrorSourceKt.getMessageOrDefault(this, code, null, 2, null));
  }

  public final ErrorPair raise(int code) {
    return ErrorRegistry.createError(this.getErrorType(), code, ErrorSourceKt.getMessageOrDefault(this, code, null, 2, null));
  }
}
