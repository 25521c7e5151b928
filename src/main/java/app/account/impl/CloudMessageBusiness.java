package app.account.impl;

public class CloudMessageBusiness {
    public static CloudMessageBusiness instance;

    public static synchronized CloudMessageBusiness getInstance() {
        if (instance == null) {
            instance = new CloudMessageBusiness();
        }
        return instance;
    }
}
