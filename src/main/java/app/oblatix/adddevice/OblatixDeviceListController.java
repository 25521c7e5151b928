/*
 * Drives the cloud-account device list: it finds the title bar and list views inside the host
 * fragment's content, wires clicks, swipe-to-refresh and a login broadcast, and keeps one device
 * list that the adapter shows. Devices come either from DeviceManager's local copy or from an
 * RxJava chain that starts from the loggedIn flag, works on the io scheduler and delivers to a
 * subscriber on the main thread. The constructor's four setup steps must run in order, and onShow
 * is called each time the page appears to restore the title bar and reload. Deletion goes through
 * a confirm dialog, then a background thread with a wait dialog.
 */
package app.oblatix.adddevice;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.SwipeRefreshView;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAccountMgrActivity;

import java.util.ArrayList;

import app.device.DeviceManager;
import app.device.api.Device;
import app.ui.permission.CameraStoragePermission;
import app.ui.helper.DeviceInfoHelper;
import app.ui.widget.CommonDialog;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OblatixDeviceListController implements View.OnClickListener {

    public ICloudFragment controller;
    public Context context;
    /**
     * The same instance is passed to the adapter in initAdapter; the methods here change its
     * contents in place and call notifyDataSetChanged rather than replace the list.
     */
    public ArrayList<Device> devices = new ArrayList<Device>();

    public RelativeLayout emptyLayout;
    public ListView deviceListView;
    public LinearLayout accountLayout;
    public SwipeRefreshView refreshView;

    public ImageView leftButton;
    public ImageView rightButton;
    public TextView titleView;

    public DeviceListAdapter adapter;
    public View rootView;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the controller.
     */
    public Handler handler = new Handler();

    /**
     * Captured as the seed of loadDevices' chain; set true by LoginReceiver and overwritten by
     * setLoggedIn.
     */
    public boolean loggedIn = false;

    /** Registered by the constructor; the fragment unregisters it when its view goes. */
    public BroadcastReceiver loginReceiver;

    public OblatixDeviceListController(ICloudFragment controller) {
        this.controller = controller;
        this.rootView = controller.getContentView();
        this.context = controller.getContext();

        // bindViews must come first: the next two steps dereference the view fields it fills and
        // would throw NullPointerException before it.
        bindViews(rootView);
        initListeners();
        initAdapter();
        initLoginReceiver();
    }

    /**
     * The static methods below let code holding only a controller reference reach its fields and
     * steps; each just reads, writes or forwards.
     */
    public static DeviceListAdapter getAdapter(OblatixDeviceListController listController) {
        return listController.adapter;
    }

    public static void requestDelete(OblatixDeviceListController listController, int position) {
        listController.showDeleteDialog(position);
    }

    /**
     * Returns the value it was given, so a caller can store the flag and use it in one expression.
     */
    public static boolean setLoggedIn(OblatixDeviceListController listController, boolean loggedIn) {
        listController.loggedIn = loggedIn;
        return loggedIn;
    }

    public static Context getContext(OblatixDeviceListController listController) {
        return listController.context;
    }

    public static void deleteDevice(OblatixDeviceListController listController, int position) {
        listController.runDeleteInBackground(position);
    }

    public static SwipeRefreshView getRefreshView(OblatixDeviceListController listController) {
        return listController.refreshView;
    }

    public static void reloadDevices(OblatixDeviceListController listController) {
        listController.refreshDevices();
    }

    public static ArrayList getDevices(OblatixDeviceListController listController) {
        return listController.devices;
    }

    public static Handler getHandler(OblatixDeviceListController listController) {
        return listController.handler;
    }

    public static ICloudFragment getHost(OblatixDeviceListController listController) {
        return listController.controller;
    }

    public void clearDevices() {
        devices.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the wait dialog on the calling thread, then hands it with the row position to
     * DeviceDeleteTask on a new thread.
     */
    public final void runDeleteInBackground(final int paramInt) {
        final AlertDialog mWaitDialog = DeviceInfoHelper.showWaitDialog(context, false, false);
        new Thread(new DeviceDeleteTask(this, paramInt, mWaitDialog)).start();
    }

    /**
     * Asks for confirmation before any deletion; the message is the kConformDelete string with a
     * question mark appended.
     */
    public final void showDeleteDialog(final int paramInt) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(context.getResources().getString(R.string.kConformDelete) + "?");
        builder.setPositiveButton(R.string.kConfirm, new DeleteClickListener(this, paramInt));
        // A null listener gives Cancel no action of its own.
        builder.setNegativeButton(R.string.kCancel, null);
        builder.show();
    }

    /**
     * Two layouts are supported: the activity's shared container title bar or this page's own
     * title_bar; the other one is hidden so only one bar shows.
     */
    public final void bindViews(View rootView) {
        FrameLayout toolBarContainer = controller.getRootActivity().getFragmentContainer();
        RelativeLayout toolBar = (RelativeLayout)rootView.findViewById(R.id.title_bar);

        // leftButton is looked up only in the else branch, so it stays null when the content title
        // bar is used.
        if (CustomApplication.getInstance().getMonitor().usesContentTitleBar()) {
            toolBarContainer.setVisibility(View.VISIBLE);
            toolBar.setVisibility(View.GONE);
            titleView = (TextView)toolBarContainer.findViewById(R.id.content_title);
            rightButton = (ImageView)toolBarContainer.findViewById(R.id.content_right_button);
        } else {
            toolBar.setVisibility(View.VISIBLE);
            toolBarContainer.setVisibility(View.GONE);
            titleView = (TextView)rootView.findViewById(R.id.base_center_title);
            rightButton = (ImageView)rootView.findViewById(R.id.base_right_button);
            leftButton = (ImageView)rootView.findViewById(R.id.base_left_button);
            leftButton.setVisibility(View.INVISIBLE);
        }

        titleView.setText(R.string.kCloudAccount);
        rightButton.setVisibility(View.VISIBLE);

        accountLayout = (LinearLayout)rootView.findViewById(R.id.ll_oblatix_devicelist_accountmgr);
        deviceListView = (ListView)rootView.findViewById(R.id.lv_oblatix_devicelist_list);
        emptyLayout = (RelativeLayout)rootView.findViewById(R.id.oblatix_device_list_layout);
        refreshView = (SwipeRefreshView)this.rootView.findViewById(R.id.oblatix_device_list_swip_refresh);
    }

    /**
     * Observable.just captures loggedIn when this runs, so a login broadcast arriving mid-chain
     * does not change this pass; ConnectedCheckFunc and ResponseMapper run on io threads and
     * DeviceListSubscriber receives the result on the main thread.
     */
    public final void loadDevices() {
        Observable.just(Boolean.valueOf(loggedIn))
                .observeOn(Schedulers.io())
                .map(new ConnectedCheckFunc(this))
                .observeOn(Schedulers.io())
                .map(new ResponseMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceListSubscriber(this));
    }

    public void openQrScanner() {
        Intent qrIntent = new Intent(context, CaptureActivity.class);
        qrIntent.putExtra("scan_device_qrcode_type", "OBLATIX");
        context.startActivity(qrIntent);
    }

    public void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    public final void initAdapter() {
        adapter = new DeviceListAdapter(context, devices);
        deviceListView.setAdapter(adapter);
    }

    /**
     * The action string must equal the one used when the login broadcast is sent; any broadcast
     * with it sets loggedIn, whatever its extras.
     */
    public final void initLoginReceiver() {
        IntentFilter oblatixLoginFilter = new IntentFilter();
        oblatixLoginFilter.addAction("OblatixLogin");
        loginReceiver = new LoginReceiver();
        context.registerReceiver(loginReceiver, oblatixLoginFilter);
    }

    /**
     * This controller handles clicks for both the account row and the right button; onClick tells
     * them apart by view id.
     */
    public final void initListeners() {
        accountLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        deviceListView.setOnItemLongClickListener(new DeviceItemLongClickListener(this));
        refreshView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * The shared title bar is also configured by OblatixLoginController, so the add button's
     * visibility, listener and icon are reapplied on every show.
     */
    public void onShow() {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setBackgroundResource(R.drawable.device_add_selector);
        emptyLayout.setVisibility(View.VISIBLE);

        // Resets the config's accountMenuOpened flag each time the list is shown.
        if (CustomApplication.getInstance().getConfig().accountMenuOpened) {
            CustomApplication.getInstance().getConfig().setAccountMenuOpened(false);
        }

        if (DeviceManager.getInstance().isEnabled()) {
            // Posting to refreshView defers RefreshTask to the view's message queue instead of
            // running it inside onShow.
            refreshView.post(new RefreshTask(this));
        } else {
            // With DeviceManager disabled the list shows whatever local devices it returns,
            // without the Rx chain.
            loadLocalDevices();
        }
    }

    public final void loadLocalDevices() {
        // Contents are replaced rather than the field reassigned because the adapter was given
        // this exact instance; an empty result leaves an empty list.
        devices.clear();
        devices.addAll(DeviceManager.getInstance().getDevices());
        adapter.notifyDataSetChanged();
    }

    public final void refreshDevices() {
        loadDevices();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both ids are checked because bindViews takes the right button from whichever title bar
        // is active.
        if (viewId == R.id.base_right_button || viewId == R.id.content_right_button) {
            // Adding a device first needs camera and storage permission; ReloadListener gets the
            // outcome, and 10 is the request code passed through.
            CameraStoragePermission.requestCameraAndStorage(controller.getRootActivity(), new ReloadListener(this), 10);

        } else if (viewId == R.id.ll_oblatix_devicelist_accountmgr) {
            // Opens account management with request code 10.
            controller.startClassActivity(context, OBLATIXAccountMgrActivity.class, 10);
        }
    }

    /**
     * Registered by initLoginReceiver; as an inner class it writes this controller's loggedIn
     * directly.
     */
    private class LoginReceiver extends BroadcastReceiver {
        public LoginReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            loggedIn = true;
        }
    }
}
