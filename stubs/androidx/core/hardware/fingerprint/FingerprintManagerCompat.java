// Replaces androidx.core.hardware.fingerprint.FingerprintManagerCompat (AAR-only library): fingerprint checks through android.hardware.fingerprint.FingerprintManager.
package androidx.core.hardware.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

import androidx.core.os.CancellationSignal;

import javax.crypto.Cipher;

@SuppressWarnings("deprecation")
public class FingerprintManagerCompat {
    private final Context context;

    private FingerprintManagerCompat(Context context) {
        this.context = context;
    }

    public static FingerprintManagerCompat from(Context context) {
        return new FingerprintManagerCompat(context);
    }

    private FingerprintManager manager() {
        return context.getSystemService(FingerprintManager.class);
    }

    public boolean hasEnrolledFingerprints() {
        FingerprintManager m = manager();
        return m != null && m.isHardwareDetected() && m.hasEnrolledFingerprints();
    }

    public void authenticate(CryptoObject crypto, int flags, CancellationSignal cancel, final AuthenticationCallback callback, Handler handler) {
        FingerprintManager m = manager();
        if (m == null) return;
        m.authenticate(crypto == null ? null : new FingerprintManager.CryptoObject(crypto.getCipher()),
                cancel == null ? null : (android.os.CancellationSignal) cancel.getCancellationSignalObject(), flags,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        callback.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        callback.onAuthenticationHelp(helpCode, helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        FingerprintManager.CryptoObject c = result.getCryptoObject();
                        callback.onAuthenticationSucceeded(new AuthenticationResult(c == null ? null : new CryptoObject(c.getCipher())));
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onAuthenticationFailed();
                    }
                }, handler);
    }

    public static class CryptoObject {
        private final Cipher cipher;

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
        }

        public Cipher getCipher() {
            return cipher;
        }
    }

    public static final class AuthenticationResult {
        private final CryptoObject crypto;

        public AuthenticationResult(CryptoObject crypto) {
            this.crypto = crypto;
        }

        public CryptoObject getCryptoObject() {
            return crypto;
        }
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
