// Replaces androidx.core.os.CancellationSignal (AAR-only library): cancels an operation through android.os.CancellationSignal.
package androidx.core.os;

public final class CancellationSignal {
    private final android.os.CancellationSignal signal = new android.os.CancellationSignal();

    public boolean isCanceled() {
        return signal.isCanceled();
    }

    public void cancel() {
        signal.cancel();
    }

    public Object getCancellationSignalObject() {
        return signal;
    }
}
