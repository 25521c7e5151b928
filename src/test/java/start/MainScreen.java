package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import app.account.impl.AccountBusiness;
import app.core.ActivityTracker;
import app.liveview.LiveViewFragment;
import app.player.controller.DisplayManager;
import app.ui.main.listener.MenuClickListener;
import app.ui.main.listener.MenuControl;
import app.ui.main.listener.MenuType;

/**
 * Opens the main screen from just behind the maker's signature check. The check stays in force:
 * RootActivity's onCreate stops in it, as on every copy not signed with the maker's key; this
 * then carries out, in their order, the lines that follow the check in MenuControl's constructor
 * and in RootActivity.onCreate, and lets the host go on with the activity's lifecycle.
 */
public final class MainScreen {
    private MainScreen() {
    }

    public static ActivityController<RootActivity> open() {
        return open(new Intent(CustomApplication.getInstance(), RootActivity.class));
    }

    /** What DisplayManager's worker holds finishes with no page listening: an earlier test's player reports to no later screen. */
    public static void quietPlayers() {
        DisplayManager players = DisplayManager.getInstance();
        players.setPlayCallback(null);
        try {
            players.worker.submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<RootActivity> open(Intent intent) {
        quietPlayers();
        CustomApplication app = CustomApplication.getInstance();
        // Android creates the bound update service; Robolectric leaves that to the host
        CheckNewerVerisionService service = Robolectric.buildService(CheckNewerVerisionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CheckNewerVerisionService.class), service.onBind(null));

        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class, intent);
        try {
            controller.create();
            throw new AssertionError("the signature check let an unsigned copy pass");
        } catch (ArrayIndexOutOfBoundsException stoppedByTheCheck) {
            // the check ends the copy here
        }
        RootActivity activity = controller.get();
        int button = app.getMonitor().isPad() ? R.id.content_left_button : R.id.sliding_left_button;
        MenuControl menu = ((MenuClickListener) shadowOf((android.view.View) activity.findViewById(button)).getOnClickListener()).menuControl;

        // MenuControl's constructor after the check, its liveViewFragment == null branch
        menu.transaction = menu.fragmentManager.beginTransaction();
        menu.liveViewFragment = new LiveViewFragment();
        menu.transaction.add(R.id.content_layout, menu.liveViewFragment, "liveview_fragment");
        menu.transaction.commit();
        ((LiveViewFragment) menu.liveViewFragment).setMenuControl(menu);
        if (MenuType.MENU_ACCOUNT.getEnabled()) {
            menu.onLoginStatusChanged(AccountBusiness.getInstance().isLoggedIn());
        }

        // the rest of RootActivity.onCreate
        activity.pageManager = menu;
        activity.handleIntent(activity.getIntent());
        ActivityTracker.getInstance().setCurrentActivity(activity);
        app.getConfig().setRootRunning(true);
        Intent check = new Intent();
        check.setAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.checkBrokenWhenLoginAPP");
        check.setPackage(app.getPackageName());
        activity.sendBroadcast(check);

        controller.start().postCreate(null).resume().visible();
        // the host reports the app's task, with this screen on top, as running in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return controller;
    }
}
