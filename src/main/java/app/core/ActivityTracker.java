package app.core;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps track of activities and the current one.
 *
 */
public class ActivityTracker {

    /**
     * Singleton instance.
     */
    public static ActivityTracker instance = null;

    /**
     * Static getter.
     *
     * @return singleton instance.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * Add and remove lock on the tracker. Duplicates are kept, and remove drops only the first
     * match.
     */
    public final ArrayList<Activity> activities = new ArrayList<>();
    public Activity currentActivity = null;

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The last call wins. The activity is not added to the list or checked against it.
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
