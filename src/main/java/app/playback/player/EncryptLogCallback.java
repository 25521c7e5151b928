/*
 * Logs every argument of the player's encryption-type callback under one tag, then one of two
 * fixed messages chosen by whether i3 equals 1. It changes no player state.
 */
package app.playback.player;

import app.log.AppLog;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class EncryptLogCallback implements PlayerCallBack.PlayerEncryptTypeCB {

    public final BasePlayer player;

    public EncryptLogCallback(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onEncrypt(int i, int i1, int i2, int i3) {
        AppLog.logWarn("BasePC", "i = " + i);
        AppLog.logWarn("BasePC", "i1 = " + i1);
        AppLog.logWarn("BasePC", "i2 = " + i2);
        AppLog.logWarn("BasePC", "i3 = " + i3);
        AppLog.logWarn("BasePC", i3 == 1 ? "码流已加密" : "码流没有加密");
    }
}
