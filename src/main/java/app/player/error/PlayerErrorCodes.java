/*
 * Lazily created singleton error source that reports its type as PlayerSdkError. It supplies a
 * code-to-message table that its constructor fills with one entry, code 0x10, read from a string
 * resource.
 */
package app.player.error;

import android.util.SparseArray;

import com.NORLEFEN.NVMS7000.R;
import frame.gaia.error.ErrorSource;

public class PlayerErrorCodes extends ErrorSource {

    /**
     * volatile so that double-checked creation hands other threads a fully built instance.
     */
    public static volatile PlayerErrorCodes instance = null;

    public final SparseArray<String> errorMessages = new SparseArray<>();

    public static PlayerErrorCodes getInstance() {
        if (null == instance) {
            synchronized (PlayerErrorCodes.class) {
                if (null == instance) {
                    instance = new PlayerErrorCodes();
                }
            }
        }
        return instance;
    }

    public PlayerErrorCodes() {
        initMessages();
    }

    @Override
    public String getErrorType() {
        return "PlayerSdkError";
    }

    @Override
    public SparseArray<String> createMessages() {
        // Returns the same table on each call.
        return errorMessages;
    }

    public final void initMessages() {
        errorMessages.put(0x10,
                resolveString(R.string.service_playersdk_kErrorHardDecodeNotSupportOperation));
    }
}
