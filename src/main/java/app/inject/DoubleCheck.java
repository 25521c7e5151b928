/*
 * Caches a delegate provider's result so later get calls return the stored value without calling
 * the delegate again. It uses double-checked locking: get reads the volatile instance field
 * without a lock and only synchronizes while it still holds the sentinel. The static provider
 * factory avoids wrapping an existing DoubleCheck a second time.
 */
package app.inject;

import inject.Lazy;
import provide.api.Provider;

public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {

    /**
     * A private identity object, not null, marks the empty state, so a delegate that returns null
     * is cached as well and is not called again.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Provider<T> provider(P provider) {
        Preconditions.checkNotNull(provider);
        // A provider that is already a DoubleCheck is returned as is, which avoids a second cache
        // layer and a second lock.
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        return new DoubleCheck<T>(provider);
    }

    // Returns the new instance, or throws if a recursive call already stored a different one.
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        // If delegate.get recursively called get on this same object, the inner call has already
        // stored its value, and that value arrives here as currentInstance.
        boolean isLockCurrentNotUninitialized = currentInstance != UNINITIALIZED;

        // The check compares identity with !=, so two equal but distinct objects from a recursive
        // call still throw.
        if (isLockCurrentNotUninitialized && (currentInstance != newInstance)) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + currentInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again inside the lock because another thread may have stored a value while
                // this one waited on the monitor.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // This reads the field again rather than using the local, so a value stored by
                    // a recursive call on the same thread (synchronized is reentrant) is compared
                    // with this result.
                    instance = reentrantCheck(instance, result);
                    /* Null out the reference to the provider; it is not needed again. */
                    delegate = null;
                }
            }
        }
        //noinspection unchecked
        return (T) result;
    }
}
