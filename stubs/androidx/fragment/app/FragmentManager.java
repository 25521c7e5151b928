// Replaces androidx.fragment.app.FragmentManager (AAR-only library): keeps an activity's fragments, puts their views into their containers and runs their lifecycle with the activity's.
package androidx.fragment.app;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final List<Fragment> added = new ArrayList<>();
    final List<FragmentTransaction> pending = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    int state = Fragment.CREATED;
    private final Runnable execPending = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (tag != null && tag.equals(f.tag)) return f;
        }
        return null;
    }

    public boolean executePendingTransactions() {
        handler.removeCallbacks(execPending);
        boolean any = false;
        while (!pending.isEmpty()) {
            execute(pending.remove(0));
            any = true;
        }
        return any;
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        handler.removeCallbacks(execPending);
        handler.post(execPending);
    }

    void execute(FragmentTransaction transaction) {
        for (FragmentTransaction.Op op : transaction.ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.ADD:
                    if (!added.contains(f)) {
                        added.add(f);
                        f.manager = this;
                        f.removing = false;
                        f.moveToState(state);
                    }
                    break;
                case FragmentTransaction.REMOVE:
                    remove(f);
                    break;
                case FragmentTransaction.HIDE:
                case FragmentTransaction.SHOW:
                    boolean hide = op.cmd == FragmentTransaction.HIDE;
                    if (f.hidden != hide) {
                        f.hidden = hide;
                        if (f.view != null) f.view.setVisibility(hide ? View.GONE : View.VISIBLE);
                        f.onHiddenChanged(hide);
                    }
                    break;
            }
        }
    }

    private void remove(Fragment f) {
        if (added.remove(f)) {
            f.removing = true;
            f.moveToState(Fragment.INITIALIZING);
        }
    }

    /** Brings every added fragment to the activity's lifecycle state. */
    void dispatchState(int newState) {
        executePendingTransactions();
        state = newState;
        for (Fragment f : new ArrayList<>(added)) {
            f.moveToState(newState);
        }
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment f : new ArrayList<>(added)) {
            f.onConfigurationChanged(newConfig);
        }
    }
}
