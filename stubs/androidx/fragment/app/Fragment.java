// Replaces androidx.fragment.app.Fragment (AAR-only library): a part of an activity's screen with its own view and lifecycle.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity activity;
    FragmentManager manager;
    Bundle arguments;
    View view;
    ViewGroup container;
    int containerId;
    String tag;
    boolean hidden;
    boolean removing;

    public void setArguments(Bundle args) { arguments = args; }
    public final Bundle getArguments() { return arguments; }
    public final FragmentActivity getActivity() { return activity; }
    public Context getContext() { return activity; }
    public final FragmentActivity requireActivity() {
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }
    public final Resources getResources() { return requireActivity().getResources(); }
    public final String getString(int resId) { return getResources().getString(resId); }
    public View getView() { return view; }
    public final boolean isAdded() { return activity != null && !removing; }
    public final boolean isHidden() { return hidden; }

    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onAttach(Context context) {}
    public void onCreate(Bundle savedInstanceState) {}
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) {}
    public void onActivityCreated(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroyView() {}
    public void onDestroy() {}
    public void onDetach() {}
    public void onHiddenChanged(boolean hidden) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onConfigurationChanged(Configuration newConfig) {}

    /** Moves this fragment up or down its lifecycle to the given state. */
    void moveToState(int target) {
        while (state < target) {
            switch (state) {
                case INITIALIZING:
                    activity = manager.activity;
                    onAttach(activity);
                    onCreate(null);
                    break;
                case CREATED:
                    container = containerId != 0 ? (ViewGroup) activity.findViewById(containerId) : null;
                    view = onCreateView(activity.getLayoutInflater(), container, null);
                    if (view != null) {
                        if (container != null) container.addView(view);
                        if (hidden) view.setVisibility(View.GONE);
                        onViewCreated(view, null);
                    }
                    onActivityCreated(null);
                    break;
                case ACTIVITY_CREATED: onStart(); break;
                case STARTED: onResume(); break;
            }
            state++;
        }
        while (state > target) {
            switch (state) {
                case RESUMED: onPause(); break;
                case STARTED: onStop(); break;
                case ACTIVITY_CREATED:
                    onDestroyView();
                    if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                    view = null;
                    container = null;
                    break;
                case CREATED:
                    onDestroy();
                    onDetach();
                    activity = null;
                    break;
            }
            state--;
        }
    }
}
