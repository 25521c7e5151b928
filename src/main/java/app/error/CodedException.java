/*
 * An exception with an integer code; its text is not passed to super, so getDetail() returns it
 * but getMessage() does not.
 */
package app.error;

/**
 * 带错误码的异常
 */
public class CodedException extends Exception  {

    public int code;
    public String message;

    public CodedException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getDetail(){
        return message;
    }

}
