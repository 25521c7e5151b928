/*
 * Serves as the default uncaught-exception handler installed by OpenSdkGateway.initSdk. It prints
 * the stack trace, then forwards to the default handler that existed when it was built, skipping
 * itself.
 */
package app.player.sdk;

/**
 * 异常处理器
 */
public class OpenExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final OpenSdkGateway gateway;

    private final Thread.UncaughtExceptionHandler previousHandler;

    /**
     * 构造函数
     */
    public OpenExceptionHandler(OpenSdkGateway gw) {
        this.gateway = gw;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 处理异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        exception.printStackTrace();
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(thread, exception);
        }
    }
}
