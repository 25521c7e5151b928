/*
 * Handed to setFileRefCB by FilePlayer.startInternal; onFileRefDone ignores the port it receives.
 */
package app.playback.player;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class FileRefCallback implements PlayerCallBack.PlayerFileRefCB {
    public final FilePlayer owner;

    public FileRefCallback(FilePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onFileRefDone(int port) {
    }
}
