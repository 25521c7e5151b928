package app.player.sdk;

/**
 * 异常处理器
 */
public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final GlobalSdkGateway gateway;

    private final Thread.UncaughtExceptionHandler previousHandler;

    /**
     * 构造函数
     */
    public GlobalExceptionHandler(GlobalSdkGateway gw) {
        gateway = gw;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 处理异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // Prints the stack trace, then passes the exception on to the previous default handler.
        exception.printStackTrace();
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(thread, exception);
        }
    }
}
