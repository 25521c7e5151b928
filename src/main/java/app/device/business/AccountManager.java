package app.device.business;

public class AccountManager {
}
