// Replaces androidx.fragment.app.FragmentTransaction (AAR-only library): a batch of fragment adds, removals, hides and shows.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    static final int ADD = 1, REMOVE = 3, HIDE = 4, SHOW = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, 0, fragment, null);
    }

    private FragmentTransaction op(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (cmd == ADD) {
            fragment.containerId = containerViewId;
            if (tag != null) fragment.tag = tag;
        }
        ops.add(new Op(cmd, fragment));
        return this;
    }

    /** Schedules the transaction to run on the main thread, as the activity's own work does. */
    public int commit() {
        return enqueue();
    }

    public int commitAllowingStateLoss() {
        return enqueue();
    }

    /** Runs the transaction at once. */
    public void commitNowAllowingStateLoss() {
        committed = true;
        manager.execute(this);
    }

    private int enqueue() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        manager.enqueue(this);
        return -1;
    }
}
