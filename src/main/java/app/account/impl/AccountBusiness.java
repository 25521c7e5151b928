package app.account.impl;

public class AccountBusiness {
    public static AccountBusiness instance;

    public static synchronized AccountBusiness getInstance() {
        if (instance == null) {
            instance = new AccountBusiness();
        }
        return instance;
    }
}
