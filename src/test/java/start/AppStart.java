/*
 * Runs the app from its launcher intent through at most twelve screens, following each activity it
 * starts. For every screen, start launches it, lets background and main-thread work settle,
 * answers any permission request, prints the visible texts and lets drive tap through the
 * first-run screens. It then settles and answers permissions again, and takes the next activity
 * the app started. nextScreen, settle, launch, tap and pickFirstChild are public statics, and
 * ANSWERED is shared by every call to grantRequestedPermissions. The run ends when no further
 * screen starts, after twelve screens, or when a launch throws.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command: Robolectric, the app's Android host, creates the Application from the manifest and
 * launches the launcher activity; this follows every activity the app starts, printing each screen's class and its
 * visible texts, and on the first-run screens taps what a user taps to reach the main screen. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Holds the requests already answered, compared by identity. getLastRequestedPermission keeps
     * returning the last request, so without this set the loop would answer the same request
     * forever.
     */
    private static final java.util.Set<Object> ANSWERED =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());

    @Test
    public void start() throws Exception {
        android.app.Application context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The twelve-screen cap keeps two activities that start each other from running forever.
        for (int screens = 0; intent != null && screens < 12; screens++) {
            ActivityController<? extends Activity> controller;
            try {
                // A launch that throws ends the run after the failure is printed, instead of
                // failing the test.
                controller = launch(intent);
            } catch (RuntimeException e) {
                // The main screen checks the package signature and stops a copy not signed with the maker's key.
                System.out.println("== " + intent.getComponent().getClassName() + " stopped: " + e);
                return;
            }
            Activity activity = controller.get();
            settle();
            // Permissions are answered both before printing and after driving, because a screen
            // may ask while it starts or after a tap.
            grantRequestedPermissions(activity);
            print(activity);
            drive(activity);
            settle();
            grantRequestedPermissions(activity);
            // A null result, which comes back when nextScreen's wait runs out, ends the loop.
            intent = nextScreen(context);
        }
    }

    /** The user allows what the screen asks for; the app hears it through its own result callback. */
    public static void grantRequestedPermissions(Activity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest request;
        // Each pass grants the latest request in the shadow application, reports it to the
        // activity and settles, which can raise a new request. The loop stops when there is no
        // request or when the latest one was answered before.
        while ((request = shadowOf(activity).getLastRequestedPermission()) != null && ANSWERED.add(request)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
            // permission is reported as granted.
            int[] results = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            settle();
        }
    }

    /** The next activity the app started itself (the system's permission dialog is answered above). */
    public static Intent nextScreen(android.app.Application context) throws InterruptedException {
        // Each round drains the queue of started activities and returns the first intent that has
        // a component.
        for (int i = 0; i < 150; i++) {
            Intent next;
            // Intents without a component are implicit system requests, such as the permission
            // dialog, and they are printed and skipped.
            while ((next = shadowOf(context).getNextStartedActivity()) != null && next.getComponent() == null) {
                System.out.println("   (system: " + next.getAction() + ")");
            }
            if (next != null) {
                return next;
            }
            // The app may still be working in the background (a slow machine): wait for it, up to fifteen seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the intent's component name, so only explicit intents can be
        // launched. setup takes the activity through create, start, resume and visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets the app's background work and main-thread messages run, as the device would while the user looks. */
    public static void settle() throws InterruptedException {
        // Forty rounds of idling and 100 ms sleeps, about four seconds, give background threads
        // time to post. The final idle runs whatever was posted during the last sleep.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.print(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped. Each text that is kept is trimmed and put on one indented
            // line, with its newlines replaced by spaces.
            if (text != null && text.toString().trim().length() > 0) {
                texts.append("   ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first-run screens wait for the user; everything else runs by itself. */
    private static void drive(Activity activity) throws Exception {
        // Screens are matched by simple class name, and any other screen is left to run by itself.
        String screen = activity.getClass().getSimpleName();
        if (screen.equals("NewFeatureActivity")) {
            tap(activity, R.id.newfeature_skip_button);
        } else if (screen.equals("SelectCountryActivity")) {
            // Tapping the service area may start a separate list activity. If it does, that
            // activity is launched, its first entry is picked and its result is delivered back to
            // this screen against that intent. Otherwise the list is on this screen itself.
            tap(activity, R.id.service_area_layout);
            settle();
            Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (list != null) {
                Activity countries = launch(list).get();
                settle();
                print(countries);
                pickFirstChild(countries);
                settle();
                shadowOf(activity).receiveResult(list, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
            } else {
                pickFirstChild(activity);
            }
            settle();
            print(activity);
            // The enter button is tapped only after the pick has been delivered and the screen has
            // settled.
            tap(activity, R.id.enter_btn);
        }
    }

    /** Opens the first group of the screen's expandable list and taps its first entry. */
    public static void pickFirstChild(Activity activity) {
        ExpandableListView list = find(activity.getWindow().getDecorView().getRootView(), ExpandableListView.class);
        // Group 0 is expanded first so its children have flat positions.
        list.expandGroup(0);
        // Child 0 of group 0 is packed and then converted to a flat list position. With group 0 at
        // flat position 0 and no header, its first child is at position 1.
        long packed = ExpandableListView.getPackedPositionForChild(0, 0);
        int flat = list.getFlatListPosition(packed);
        Object child = list.getExpandableListAdapter().getChild(0, 0);
        System.out.println("   > tap " + child);
        // The click goes through the list with no view, passing the adapter's id for that child,
        // as a tap on that row would.
        list.performItemClick(null, flat, list.getExpandableListAdapter().getChildId(0, 0));
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first and returns the first instance of the type that is itself visible.
        // An ancestor's visibility is not checked, and null comes back when no view matches.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Prints the view's text when it is a TextView, otherwise the id's resource entry name, so
        // the log shows what was tapped.
        System.out.println("   > tap " + (view instanceof TextView ? ((TextView) view).getText() : activity.getResources().getResourceEntryName(id)));
        view.performClick();
    }
}
