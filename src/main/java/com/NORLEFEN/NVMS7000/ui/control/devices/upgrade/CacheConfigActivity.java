/*
 * Shows and edits device-update cache settings: a maximum-cache choice among four sizes, a
 * cache-size display with a clear action, and two on/off switches persisted through
 * DeviceUpdateConfigManager. onCreate builds the views, wires listeners and loads the switch
 * states. It then maps the stored maximum to an option index, starts CacheSizeTask to fill the
 * size text off the main thread, and requests storage permission with request code 12. On tablets
 * the option list sits in a CustomDialog; otherwise it sits in a bottom PopupWindow with a mask
 * view. Clicks go to separate listener classes that receive this activity, and a ClearCacheAction
 * is registered with EventDispatcher in initListeners and removed in onDestroy.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.upgrade;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.upgrade.DeviceUpdateConfigManager;
import app.dispatch.EventDispatcher;
import app.ui.upgrade.CacheConfigSaveListener;
import app.ui.upgrade.CacheConfigLimitListener;
import app.ui.upgrade.CacheConfigFinishListener;
import app.ui.upgrade.CacheConfigClearStarter;
import app.ui.upgrade.CacheConfigEmptyCallback;
import app.ui.upgrade.CacheConfigShowPopupListener;
import app.ui.upgrade.CacheConfigNoOpDialogListener;
import app.ui.upgrade.CacheClearConfirmListener;
import app.ui.upgrade.ClearCacheAction;
import app.ui.upgrade.CacheConfigCancelDialogListener;
import app.ui.upgrade.CacheConfigDismissClickListener;
import app.ui.upgrade.SingleChoiceAdapter;
import app.ui.upgrade.CacheConfigCheckListener;
import app.ui.upgrade.CacheConfigItemClickListener;
import app.ui.upgrade.CacheConfigCloseListener;
import app.ui.upgrade.CacheConfigPopupDismissListener;
import app.ui.upgrade.CacheConfigShowRunnable;
import app.ui.permission.StoragePermission;
import app.ui.permission.PermissionResultUtil;
import app.ui.widget.CustomDialog;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

/**
 * 缓存设置
 */
public class CacheConfigActivity extends BaseActivity {
    public View maskView = null;
    public LinearLayout maxCacheLayout = null;
    public AlwaysMarqueeTextView maxCacheView = null;

    public LinearLayout cleanCacheLayout = null;
    /**
     * Static so CacheSizeTask and the static helpers can write to it without an activity
     * reference. initViews reassigns it for each new instance, so the most recently created
     * activity's view is the one updated.
     */
    public static AlwaysMarqueeTextView cacheSizeView = null;
    /**
     * Last known cache-size text; CacheSizeTask overwrites it with the string it fetches.
     */
    public static String cacheSize = "0.0MB";

    public ImageView autoDownloadImage = null;
    /**
     * The initial value is replaced in loadSettings by the stored flag.
     */
    public boolean autoDownload = true;

    public ImageView autoCheckImage = null;
    public boolean autoCheck = false;

    public ListView maxCacheListView = null;
    public SingleChoiceAdapter maxCacheAdapter = null;

    public PopupWindow popupWindow = null;
    /**
     * The order must match initMaxCache's mapping: index i stands for (i + 1) × 200 MB, so index 2
     * is "600MB".
     */
    public final String[] maxCacheOptions = {"200MB","400MB", "600MB", "800MB"};

    /**
     * Index into maxCacheOptions; showMaxCache ignores values at or beyond the array length.
     */
    public int selectedIndex = 0;
    public Handler handler = null;
    public Button cancelButton = null;

    public CustomDialog maxCacheDialog = null;
    /**
     * True on tablets. It decides which container is built, so only one of maxCacheDialog or
     * popupWindow with maskView is ever created.
     */
    public boolean useDialog;
    /**
     * 硬件设备连接监听
     */
    public ClearCacheAction connectionListener = null;

    /**
     * onPreExecute shows a loading text, doInBackground fetches a string from
     * DeviceUpdateConfigManager, and onPostExecute stores it in cacheSize and displays it. Being
     * static, the task holds no activity reference and reaches the view only through the static
     * field.
     */
    public static class CacheSizeTask extends AsyncTask<Object, Object, String> {

        @Override
        public void onPreExecute() {
            getCacheSizeView().setText(R.string.kLoading1);
        }

        @Override
        public String doInBackground(Object... params) {
            // Runs on a worker thread; the returned string is displayed as-is as the cache size.
            return DeviceUpdateConfigManager.getInstance().getToken();
        }

        @Override
        public void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so updating the view here is allowed.
            cacheSize = result;
            showCacheSize(getCacheSize());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cache_config_layout);
        handler = new Handler();
        useDialog = CustomApplication.getInstance().getMonitor().isTablet();
        initViews();
        initListeners();
        loadSettings();
        initMaxCache();

        // Request code 12 ties this request to the matching branch in onRequestPermissionsResult.
        StoragePermission.requestStorage(CacheConfigActivity.this, new CacheConfigEmptyCallback(this), 12);
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before the base teardown, so the dispatcher no longer holds
        // this activity's listener once it is destroyed.
        EventDispatcher.getInstance().removeItem(connectionListener);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //验证获取权限是否成功
        if (requestCode == 12){
            // A denial only shows a toast; the screen stays open and usable.
            if (!PermissionResultUtil.allGranted(grantResults)){
                Toast.makeText(this, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
            }
        }else {
            // Any other request code is left to BaseActivity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 页面初始化
     */
    public final void initViews() {
        titleText.setText(R.string.kDeviceUpdateCacheSetup);
        leftButton.setBackgroundResource(R.drawable.back_selector);
        leftButton.setFocusable(true);
        leftButton.requestFocus();

        rightButton.setVisibility(View.INVISIBLE);

        maxCacheLayout = (LinearLayout) findViewById(R.id.device_update_max_cache_layout);
        maxCacheView = (AlwaysMarqueeTextView) findViewById(R.id.device_update_max_cache_textview);
        cleanCacheLayout = (LinearLayout) findViewById(R.id.device_update_clean_cache_layout);
        cacheSizeView = (AlwaysMarqueeTextView) findViewById(R.id.device_update_clean_cache_textview);

        autoDownloadImage = (ImageView) findViewById(R.id.device_update_auto_download_imageview);
        autoCheckImage = (ImageView) findViewById(R.id.device_update_auto_check_imageview);
        // Inflated without a parent, because it becomes the content of either the popup or the
        // dialog, depending on useDialog.
        View popContentView=LayoutInflater.from(this).inflate(R.layout.max_cache_selector_popwindow, null);
        maxCacheListView = (ListView) popContentView.findViewById(R.id.max_cache_listview);
        maxCacheAdapter = new SingleChoiceAdapter(this, maxCacheOptions);
        maxCacheListView.setAdapter(maxCacheAdapter);
        cancelButton = (Button) popContentView.findViewById(R.id.max_cache_cancel);
        if (useDialog) {
            // The dialog supplies its own Cancel button through setNegativeButton, so the inflated
            // one is hidden.
            cancelButton.setVisibility(View.GONE);
            initSelectorDialog(popContentView);
        }else {
            initPopupWindow(popContentView);
        }
    }

    public final void initPopupWindow(View v) {
        // With a background drawable, focus and outside touch enabled, a tap outside the popup can
        // dismiss it and fire the dismiss listener.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        // The mask is a separate view that showMaxCachePopup adds to rootView; its clicks go to
        // CacheConfigDismissClickListener.
        maskView = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
        maskView.setOnClickListener(new CacheConfigDismissClickListener(this));

        popupWindow.setOnDismissListener(new CacheConfigPopupDismissListener(this));
        cancelButton.setOnClickListener(new CacheConfigCloseListener(this));
    }

    public final void initSelectorDialog(View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCustomView(v);
        builder.setNegativeButton(R.string.kCancel, new CacheConfigCancelDialogListener(this));
        maxCacheDialog = builder.create();
        maxCacheDialog.setCanceledOnTouchOutside(true);
        maxCacheDialog.setCancelable(true);
    }

    public final void initMaxCache() {
        // The value from getRetryCount is mapped to an index: 200 to 0, 400 to 1, 600 to 2 and 800
        // to 3. Any other value, such as 0 or 1000, falls back to index 0 and shows "200MB".
        int maxCache = DeviceUpdateConfigManager.getInstance().getRetryCount();
        switch (maxCache) {
            case 200:
                selectedIndex = 0;
                break;
            case 400:
                selectedIndex = 1;
                break;
            case 600:
                selectedIndex = 2;
                break;
            case 800:
                selectedIndex = 3;
                break;
            default:
                selectedIndex = 0;
                break;
        }
        showMaxCache();
        // THREAD_POOL_EXECUTOR lets the task run in parallel rather than queuing behind other
        // AsyncTasks on the default serial executor.
        new CacheSizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 读取设置
     */
    public final void loadSettings() {
        autoDownload = DeviceUpdateConfigManager.getInstance().isReady();
        autoCheck = DeviceUpdateConfigManager.getInstance().isActive();
        // If auto-check is off while auto-download is on, auto-download is switched off and that
        // is persisted through toggleAutoDownload. For example, isReady true and isActive false
        // lead to setEnabled(false). In every other case the stored values are only shown.
        if (!autoCheck && autoDownload) {
            toggleAutoDownload();
        } else {
            updateAutoDownloadSwitch();
        }
        updateAutoCheckSwitch();
    }

    /**
     * 监听
     */
    public final void initListeners() {
        leftButton.setOnClickListener(new CacheConfigFinishListener(this));
        maxCacheLayout.setOnClickListener(new CacheConfigCheckListener(this));
        cleanCacheLayout.setOnClickListener(new CacheConfigShowPopupListener(this));
        autoDownloadImage.setOnClickListener(new CacheConfigLimitListener(this));
        autoCheckImage.setOnClickListener(new CacheConfigSaveListener(this));
        maxCacheListView.setOnItemClickListener(new CacheConfigItemClickListener(this));

        /**
         * 注册硬件连接监听
         */
        connectionListener = new CacheConfigClearStarter(this);
        // Registered here and removed in onDestroy, so each activity instance adds exactly one
        // listener.
        EventDispatcher.getInstance().addItem(connectionListener);
    }

    /**
     * 清缓存
     */
    public final CustomDialog createClearCacheDialog() {
        // Builds the dialog without showing it; the caller decides when to show it.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.kDeviceUpdateCleanCacheTipTitle);
        builder.setMessage(this.getResources().getString(R.string.kDeviceUpdateCleanCacheTipDetail));
        builder.setPositiveButton(R.string.kClear, new CacheClearConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, new CacheConfigNoOpDialogListener(this));
        return builder.create();
    }

    public final void toggleAutoDownload() {
        // Flips the field, persists it, then refreshes the icon, keeping the field, stored value
        // and image in step.
        autoDownload = !autoDownload;
        DeviceUpdateConfigManager.getInstance().setEnabled(autoDownload);
        updateAutoDownloadSwitch();
    }

    public final void toggleAutoCheck() {
        // Same flip, persist and refresh sequence as toggleAutoDownload, applied to the auto-check
        // flag through setFlag.
        autoCheck = !autoCheck;
        DeviceUpdateConfigManager.getInstance().setFlag(autoCheck);
        updateAutoCheckSwitch();
    }

    /**
     * 最大缓存设置弹出框显示
     */
    public final void showMaxCachePopup() {
        // Relies on the phone path, because popupWindow and maskView are created only in
        // initPopupWindow and stay null when useDialog is true.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        maxCacheListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Adding maskView while it still has a parent throws, so it must be removed from rootView
        // before this method runs again.
        rootView.addView(maskView);

        // CacheConfigShowRunnable is posted to run 150 ms later on the handler created in
        // onCreate.
        handler.postDelayed(new CacheConfigShowRunnable(this),150);
    }

    /**
     * 自动检查开关
     */
    public final void updateAutoCheckSwitch() {
        // Starts from the off icon and switches only when the flag is true.
        int resId = R.mipmap.switch_off_btn;
        if (autoCheck) {
            resId = R.mipmap.switch_on_btn;
        }
        autoCheckImage.setImageResource(resId);
    }

    /**
     * 自动下载开关
     */
    public final void updateAutoDownloadSwitch() {
        int resId = R.mipmap.switch_off_btn;
        if (autoDownload) {
            resId = R.mipmap.switch_on_btn;
        }
        autoDownloadImage.setImageResource(resId);
    }

    public static String getCacheSize() {
        return cacheSize;
    }

    public static void setCacheSize(String string) {
        cacheSize = string;
    }

    public static AlwaysMarqueeTextView getCacheSizeView() {
        return cacheSizeView;
    }

    /**
     * Must run on the main thread, and only after initViews has assigned cacheSizeView.
     */
    public static void showCacheSize(String string) {
        cacheSizeView.setText(string);
    }

    /**
     * 设置缓存显示
     */
    public final void showMaxCache() {
        // An index past the last option leaves the displayed text unchanged.
        if (selectedIndex < maxCacheOptions.length) {
            maxCacheView.setText(maxCacheOptions[selectedIndex]);
        }

    }
}
