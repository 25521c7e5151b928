/*
 * Click handler for the open-login button: the first accepted click while SystemConfig's guide
 * flag is false sets the flag and shows the controller's tip dialog instead of logging in; every
 * later click opens the account login page.
 */
package app.oblatix.adddevice;

import android.view.View;

import app.account.impl.AccountBusiness;
import app.config.SystemConfig;
import app.ui.main.click.DebouncedClickListener;

public class OblatixLoginDebounceClickListener extends DebouncedClickListener {

    public final OblatixLoginController controller;

    public OblatixLoginDebounceClickListener(OblatixLoginController controller, long interval) {
        super(interval);
        this.controller = controller;
    }

    @Override
    public void onDebouncedClick(View v) {
        if(!SystemConfig.getInstance().getShowGuideDialog()) {
            SystemConfig.getInstance().setShowGuideDialog(true);
            controller.showPrivacyTip();
        } else {
            AccountBusiness.getInstance().openLoginPage();
        }
    }
}
