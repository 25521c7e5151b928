/*
 * Holds one error's type string and numeric code as public, mutable fields.
 */
package app.error;

public class ErrorDetail {

  public ErrorDetail(String type, int code) {
    this.type = type;
    this.code = code;
  }

  public int code;

  public String type;
}
