// Stands in for the cloud SDK's exception: a failed cloud call with the service's error code.
package com.videogo.exception;

public class BaseException extends Exception {
    public final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
