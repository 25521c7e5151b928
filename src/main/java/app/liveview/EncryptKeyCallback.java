/*
 * Receives the password typed into the verification dialog and replays the controller's current
 * item, so a window that failed at start is tried again.
 */
package app.liveview;

import app.bootstrap.init.VerifyCodeDialog;

public class EncryptKeyCallback implements VerifyCodeDialog.VerifyCodeListener {
    public final LiveViewControl owner;

    public EncryptKeyCallback(LiveViewControl owner) {
        this.owner = owner;
    }

    @Override
    public void onPasswordEntered(String password) {
        // The controller is reached through the owning LiveViewControl that created this callback.
        LiveViewControl2 controller = owner.controller;
        //输入密码触发重新预览
        controller.playChannel(controller.getCurrentItem(), null, false);
    }
}
