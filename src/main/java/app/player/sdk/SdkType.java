/*
 * Names the two cloud SDK backends, each with a fixed numeric code.
 */
package app.player.sdk;

/**
 * 云SDK类型
 */
public enum SdkType {

    OPEN_SDK_TYPE(0),
    GLOBAL_SDK_TYPE(1);

    public int code;

    SdkType(int n) {
        this.code = n;
    }
}
