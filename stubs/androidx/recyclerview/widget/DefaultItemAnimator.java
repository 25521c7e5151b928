// Replaces androidx.recyclerview.widget.DefaultItemAnimator (AAR-only library): the RecyclerView's default item animator.
package androidx.recyclerview.widget;

/**
 * Empty here, so nothing animates, whereas the library animates item adds, removes, moves and
 * changes.
 */
public class DefaultItemAnimator extends SimpleItemAnimator {
}
