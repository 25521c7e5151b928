/*
 * Holds a lazily created shared error source that maps numeric play component error codes to
 * message strings. The constructor fills a SparseArray once through initErrorMessages, and
 * createMessages hands that same array to the ErrorSource base, while getErrorType names the
 * category.
 */
package app.player.errors;

import android.util.SparseArray;

import com.hik.cmp.function.playcomponent.R;

import frame.gaia.error.ErrorSource;

public class PlayComponentErrors extends ErrorSource {
    /**
     * volatile lets the double-checked locking in getInstance see a fully built instance from
     * other threads.
     */
    public static volatile PlayComponentErrors instance;
    public final SparseArray<String> errorMessages = new SparseArray<>();

    public PlayComponentErrors() {
        this.initErrorMessages();
    }

    /**
     * Checks once without the lock and again inside it, so two racing threads don't both construct
     * an instance.
     */
    public static PlayComponentErrors getInstance() {
        if (instance == null) {
            synchronized (PlayComponentErrors.class) {
                if (instance == null) {
                    instance = new PlayComponentErrors();
                }
            }
        }

        return instance;
    }

    @Override
    public SparseArray<String> createMessages() {
        // Returns the live array rather than a copy, so any change to it is seen by every caller.
        return this.errorMessages;
    }

    @Override
    public String getErrorType() {
        return "PlayComponentError";
    }

    /**
     * Keys 2 and 4 are not filled, so SparseArray.get for them yields null. Putting key 1 after 11
     * doesn't matter, since the array keeps its keys sorted.
     */
    public final void initErrorMessages() {
        this.errorMessages.put(3, this.resolveString(R.string.kErrorGetStreamTimeOut));
        this.errorMessages.put(5, this.resolveString(R.string.kErrorSdcardDisable));
        this.errorMessages.put(6, this.resolveString(R.string.kErrorRecordSpaceFull));
        this.errorMessages.put(7, this.resolveString(R.string.kErrorRecordSaveFileFailed));
        this.errorMessages.put(8, this.resolveString(R.string.kErrorCaptureFailed));
        this.errorMessages.put(9, this.resolveString(R.string.kErrorIntercomFailed));
        this.errorMessages.put(10, this.resolveString(R.string.kErrorOpenAudioFailed));
        this.errorMessages.put(11, this.resolveString(R.string.kErrorCloseAudioFailed));
        this.errorMessages.put(1, this.resolveString(R.string.kErrorRetryLater));
        this.errorMessages.put(12, this.resolveString(R.string.kErrorStartRecord));
        this.errorMessages.put(13, this.resolveString(R.string.kErrorStopRecord));
        this.errorMessages.put(14, this.resolveString(R.string.kErrorVerifycode));
        this.errorMessages.put(15, this.resolveString(R.string.kErrorSystransformFailed));
    }
}
