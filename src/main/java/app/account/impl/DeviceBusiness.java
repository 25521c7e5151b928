package app.account.impl;

public class DeviceBusiness {
}
