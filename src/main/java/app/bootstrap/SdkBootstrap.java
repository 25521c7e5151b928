package app.bootstrap;

import app.account.impl.AccountBusiness;
import app.account.impl.AccountSdkType;

/**
 * Bootstrapper for SDK.
 *
 */
public class SdkBootstrap {

    /**
     * Selects the global SDK for the account business.
     */
    public void connectToGlobalSdk() {
        // Sets the account business to the GLOABLESDK type, with the name spelled as the enum
        // defines it.
        AccountBusiness.getInstance().setSdkType(AccountSdkType.GLOABLESDK);
    }
}
