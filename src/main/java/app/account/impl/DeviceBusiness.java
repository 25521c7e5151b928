package app.account.impl;

public class DeviceBusiness {
    public static DeviceBusiness instance;

    public static synchronized DeviceBusiness getInstance() {
        if (instance == null) {
            instance = new DeviceBusiness();
        }
        return instance;
    }
}
