package app.account.impl;

public class AccountBusiness {
}
