/*
 * Enumerates the cloud SDKs an account can sign in through; only one is declared.
 */
package app.account.impl;

/**
 * Cloud SDK that the account business signs in through.
 */
public enum AccountSdkType {
    GLOABLESDK
}
