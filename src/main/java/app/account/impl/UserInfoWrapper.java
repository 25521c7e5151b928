package app.account.impl;

public class UserInfoWrapper {
}
