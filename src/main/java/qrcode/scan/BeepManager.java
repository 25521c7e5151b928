/*
 * Gives scan feedback with a short beep from a raw audio resource and a vibration. configure
 * decides which feedback is on and, when beeping is wanted, builds and prepares the MediaPlayer.
 * playAndVibrate plays whatever is enabled, and close releases the player. The three public
 * methods are synchronized on the instance, so the shared player field is not swapped while
 * another of them is using it.
 */
package qrcode.scan;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {

    public static final String TAG = "a";
    public Context context;
    public MediaPlayer mediaPlayer;
    public boolean playBeep;
    public boolean vibrate;

    public BeepManager(Context context) {
        this.context = context;
        this.mediaPlayer=null;
    }

    /**
     * Builds a prepared, non-looping player on the music stream at volume 0.1. On IOException the
     * half-built player is released and null is returned, which leaves beeping off without any
     * error.
     */
    public final MediaPlayer createPlayer(Context context) {
        MediaPlayer player = new MediaPlayer();

        try {
            AssetFileDescriptor descriptor = context.getResources().openRawResourceFd(RawRes.tool_qrcode_beep);

            try {
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                descriptor.close();
            }

            player.setOnErrorListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.setVolume(0.1F, 0.1F);
            player.prepare();
            return player;
        } catch (IOException e) {
            Log.w(TAG, e);
            player.release();
            return null;
        }
    }

    public synchronized void configure(boolean playBeep, boolean vibrate) {
        // The player is created only on the first request, so repeated configure calls reuse it;
        // turning beep off later does not release it.
        if (playBeep && this.mediaPlayer == null) {
            this.mediaPlayer = this.createPlayer(this.context);
        }

        this.playBeep = playBeep;
        this.vibrate = vibrate;
    }

    public synchronized void playAndVibrate() {
        if (this.playBeep && this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }

        if (this.vibrate) {
            Vibrator vibrator = (Vibrator)this.context.getSystemService("vibrator");
            vibrator.vibrate(200L);
        }

    }

    @Override
    public synchronized void close() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

    }

    @Override
    public synchronized boolean onError(MediaPlayer player, int what, int extra) {
        Log.i(TAG, "MediaPlayer onError: " + what);
        // Returning true marks the error as handled by this listener.
        return true;
    }
}
