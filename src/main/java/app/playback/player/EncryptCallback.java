/*
 * Each encryption callback with i3 == 0 bumps the owner's counter. Only the call that makes it 1
 * records error 5902 and runs EncryptStopTask on a new thread, so the callback does not wait for
 * the stop.
 */
package app.playback.player;

import app.player.errors.PlayComponentErrors;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class EncryptCallback implements PlayerCallBack.PlayerEncryptTypeCB {

    public final RealPlayer owner;

    public EncryptCallback(RealPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onEncrypt(int i, int i1, int i2, int i3) {
        if (i3 == 0) {
            RealPlayer.incrementCount(this.owner);
            if (RealPlayer.getCount(this.owner) == 1) {
                this.owner.lastError = PlayComponentErrors.getInstance().createErrorPair(5902);
                new Thread(new EncryptStopTask(this)).start();
            }
        }
    }
}
