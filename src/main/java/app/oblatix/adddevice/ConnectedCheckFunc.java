/*
 * Rx step that maps a Boolean to TRUE only when the input is true, the account is valid and a
 * session exists; on that path it also calls setLoggedIn(fragment, false).
 */
package app.oblatix.adddevice;

import rx.functions.Func1;

import app.account.impl.AccountBusiness;

public class ConnectedCheckFunc implements Func1<Boolean, Boolean> {
    public final OblatixDeviceListController fragment;

    public ConnectedCheckFunc(OblatixDeviceListController fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call(Boolean aBoolean) {
        // The checks short-circuit left to right, so the account is not queried at all when the
        // input is false.
        if (aBoolean && AccountBusiness.getInstance().isValid() && AccountBusiness.getInstance().getSession() != null) {
            OblatixDeviceListController.setLoggedIn(fragment, false);
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

}
