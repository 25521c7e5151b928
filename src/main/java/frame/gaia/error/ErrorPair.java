/*
 * Immutable description of one error by type, numeric code and text, with equality and hashing
 * over all three fields. The three-argument constructor rejects an empty type or description. The
 * two-argument form substitutes a fixed default description through the mask constructor. The
 * nested Companion has no members.
 */
package frame.gaia.error;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorPair {

  public final String errorType;
  public final int errorCode;

  public final String description;

  public final String getErrorType() {
    return this.errorType;
  }

  public final int getErrorCode() {
    return this.errorCode;
  }

  public final String getDescription() {
    return this.description;
  }

  public ErrorPair(String errorType, int errorCode) {
    // Passes mask 4, so the null description is replaced by the default before validation runs.
    this(errorType, errorCode, null, 4, null);
  }

  public ErrorPair(String errorType, int errorCode, String description) {
    this.errorType = errorType;
    this.errorCode = errorCode;
    this.description = description;
    // A null errorType, or a null description, throws NullPointerException from length() rather
    // than IllegalArgumentException.
    if (this.errorType.length() == 0) {
      throw new IllegalArgumentException("errorType cannot be empty!");
    } else {
      if (this.description.length() == 0) {
        throw new IllegalArgumentException("description cannot be empty!");
      }
    }
  }

  public ErrorPair(String errorType, int errorCode, String description, int mask, DefaultConstructorMarker marker) {
    // Bit 4 of mask selects the default text regardless of what was passed. With mask 0, the given
    // description is kept and validated as is.
    this(errorType, errorCode, (mask & 4) != 0 ? "未知错误" : description);
  }

  public static final ErrorPair.Companion Companion;

  public String toString() {
    return "ErrorPair(errorType=" + this.errorType + ", errorCode=" + this.errorCode + ", description=" + this.description + ")";
  }

  public int hashCode() {
    String value = this.errorType;
    int result = value != null ? value.hashCode() : 0;
    // Computes (typeHash*31 + code)*31 + descriptionHash, and Integer.hashCode is the int itself.
    // For example, a type hash of 0, code 5 and description hash of 0 give 155.
    result = (result * 31 + Integer.valueOf(this.errorCode).hashCode()) * 31;
    value = this.description;
    int descriptionHash = value != null ? value.hashCode() : 0;
    return result + descriptionHash;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ErrorPair) {
        ErrorPair pair = (ErrorPair) other;
        if (Intrinsics.areEqual(this.errorType, pair.errorType) && this.errorCode == pair.errorCode && Intrinsics.areEqual(this.description, pair.description)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  static {
    Companion = new ErrorPair.Companion((DefaultConstructorMarker) null);
  }

  public static final class Companion {

    public Companion() {}

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
