package app.account.impl;

public class CloudMessageBusiness {
}
