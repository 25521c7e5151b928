/*
 * Mutable record of one error's display state; setters write the public fields directly, and the
 * no-arg constructor leaves both flags false, code 0 and both references null.
 */
package app.error;

import frame.gaia.error.ErrorPair;

public class ErrorStatus {

  public ErrorStatus() {
  }

  /**
   * code is kept apart from any code inside detail or error, and nothing in this class keeps them
   * in step.
   */
  public ErrorStatus(boolean ready, int code) {
    this.ready = ready;
    this.code = code;
  }

  public ErrorDetail detail;
  public ErrorPair error;
  public boolean visible;
  public boolean ready;
  public int code;

  public void setVisible(boolean v) {
    visible = v;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setDetail(ErrorDetail detail) {
    this.detail = detail;
  }

  public void setError(ErrorPair error) {
    this.error = error;
  }

  public boolean isReady() {
    return ready;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public ErrorPair getError() {
    return error;
  }
}
