package app.player.sdk;

/**
 * 异常处理器
 */
public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final GlobalSdkGateway gateway;

    /**
     * 构造函数
     */
    public GlobalExceptionHandler(GlobalSdkGateway gw) {
        gateway = gw;
    }

    /**
     * 处理异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // Only prints the stack trace; no other handler is invoked from here.
        exception.printStackTrace();
    }
}
