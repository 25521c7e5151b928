package a.t.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class of page adapters.
 *
 * <p>Subclasses implement at minimum the following methods:</p>
 * <ul>
 * <li>{@link #a(ViewGroup, int)}</li>
 * <li>{@link #a(ViewGroup, int, Object)}</li>
 * <li>{@link #a()}</li>
 * <li>{@link #a(View, Object)}</li>
 * </ul>
 */
public abstract class a_2 {

    /**
     * Observers registered here are notified by b() after the single observer held in b_4.
     */
    public final DataSetObservable a;
    /**
     * Guarded by this instance's monitor. b() reads it under the same lock before it notifies the
     * registered observers.
     */
    public DataSetObserver b_4;

    public a_2() {
        a = new DataSetObservable();
    }

    /**
     * Return the number of pages available.
     */
    public abstract int a();

    /**
     * The default does nothing. a(ViewGroup) forwards here, so a subclass may override either one.
     */
    @Deprecated
    public void a(View container) {
    }

    /**
     * Delegates to {@link #a(View)}.
     * @param container The containing View which is displaying this adapter's
     * page views.
     */
    public void a(ViewGroup container) {
        a((View) container);
    }

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    public abstract Object a(ViewGroup container, int position);

    /**
     * Reached through b(ViewGroup, int, Object). The default does nothing unless overridden.
     */
    @Deprecated
    public void a(View container, int position, Object object) {
    }

    /**
     * Remove the page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     */
    public abstract void a(ViewGroup container, int position, Object object);

    /**
     * Reached through b(ViewGroup). The default does nothing.
     */
    @Deprecated
    public void b(View container) {
    }

    /**
     * Delegates to {@link #b(View)}.
     * @param view The containing view which is displaying this adapter's
     * page views.
     */
    public void b(ViewGroup view) {
        b((View) view);
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #a(ViewGroup, int)}.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean a(View view, Object object);

    /**
     * Save any instance state associated with this adapter and its pages.
     *
     * @return Saved state for this adapter, null by default
     */
    public Parcelable c() {
        // A null result means there is nothing for a(Parcelable, ClassLoader) to restore.
        return null;
    }

    /**
     * Restore any instance state previously saved by {@link #c()}.
     *
     * @param state State previously saved by a call to {@link #c()}
     * @param loader A ClassLoader that should be used to instantiate any restored objects
     */
    public void a(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns 1.0 for every position unless overridden.
     */
    public float a(int position) {
        return 1.0f;
    }

    /**
     * Sets the single observer that is notified before the registered observers
     * when the data changes.
     *
     * @param observer The observer to notify.
     */
    public void a(DataSetObserver observer) {
        // Uses the same lock as b(), so the observer cannot be replaced while b() is notifying the
        // old one.
        synchronized (this) {
            b_4 = observer;
        }
    }

    /**
     * Notifies the observers that the data backing this adapter has changed.
     */
    public void b() {
        synchronized (this) {
            // The single observer may be null. It is then skipped, and only the registered
            // observers are told.
            if (b_4 != null) {
                b_4.onChanged();
            }
        }
        // Called outside the lock and after b_4, so the registered observers always hear of the
        // change second.
        a.notifyChanged();
    }

    /**
     * Delegates to {@link #a(View, int, Object)}.
     */
    public void b(ViewGroup container, int position, Object object) {
        a((View) container, position, object);
    }

    /**
     * Returns -1, meaning the position of the item is unchanged.
     */
    public int a(Object object) {
        // Gives the same answer for every object unless overridden.
        return -1;
    }
}
