/*
 * Lets the user pick a service country before startup continues, and enables the enter button only
 * for a positive country value. onCreate inflates the layout, sets the orientation and reads the
 * notification flag. It then builds the views and popup controller before attaching listeners that
 * receive this activity. A chosen pair of values arrives through updateCountry or through
 * onActivityResult with request code 3. CountryUpdateTask then writes the pair into DdnsSettings
 * on a worker thread before handing control to StartupNavigator.
 */
package com.NORLEFEN.NVMS7000.ui.control.loading.country;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.ActivityTracker;
import app.bootstrap.SdkBootstrap;
import app.device.business.AccountManager;
import ddns.resolve.DdnsSettings;
import app.startup.StartupNavigator;
import country.select.CountryPopupController;
import country.select.CountrySelectCallback;
import country.select.ShowCountryListListener;
import country.select.StartCountryLoadListener;
import channel.region.Channel;
import channel.region.RegionGroup;
import channel.region.RegionManager;
import app.ui.main.listener.MenuType;
import app.ui.helper.DeviceInfoHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;

public class SelectCountryActivity extends Activity {

    /**
     * 地区布局文件
     */
    public FrameLayout areaLayout = null;

    /**
     * 地区文本视图
     */
    public TextView areaText = null;

    /**
     * 进入按钮
     */
    public Button enterButton = null;

    /**
     * 选择区域
     */
    public CountryPopupController areaSelector = null;

    /**
     * 内容
     */
    public ViewGroup contentView = null;

    /**
     * 国家
     */
    public int countryValue;

    /**
     * 萤石云国家
     */
    public int oblatixCountryValue;


    /**
     * 从通知启动
     */
    public boolean fromNotification = false;


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into a field, rather than by resource id, keeps a reference to the root view,
        // which initViews passes to CountryPopupController.
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.config_country_selected_activity, null);
        setContentView(contentView);
        // Orientation follows the monitor setting: sensor landscape when it reports landscape,
        // fixed portrait otherwise.
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Read before the views and listeners are set up, so the flag is in place before any click
        // or CountryUpdateTask can read it.
        this.fromNotification = readFromNotification(getIntent());
        // initViews must run before bindListeners, because bindListeners calls methods on
        // areaLayout, enterButton and areaSelector, which stay null until initViews assigns them.
        initViews();
        bindListeners();
        ActivityTracker.getInstance().addActivity(this);
    }

    /**
     * 点击返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back clears the root-running flag in the config, then still lets the default
                // handling run, because every case ends in the call to super.
                CustomApplication.getInstance().getConfig().setRootRunning(false);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the application reports ready, a password check screen opens on top each time this
        // activity becomes visible; RootActivity.onStop is one place that sets this flag.
        if (CustomApplication.getInstance().isReady()) {
            startActivity(new Intent(SelectCountryActivity.this, VerifyPasswordActivity.class));
        }
    }

    /**
     * 初始化
     */
    public final void initViews() {
        areaLayout = (FrameLayout) findViewById(R.id.service_area_layout);
        areaText = (TextView) findViewById(R.id.service_area_textview);
        enterButton = (Button) findViewById(R.id.enter_btn);

        // 选择区域
        areaSelector = new CountryPopupController(this, contentView);
    }

    /**
     * 监听器
     */
    public final void bindListeners() {
        // 选择区域监听器
        areaLayout.setOnClickListener(new ShowCountryListListener(this));

        // 启动查询国家(切换国家)
        enterButton.setOnClickListener(new StartCountryLoadListener(this));

        // 区域选择回调
        areaSelector.setCallback(new CountrySelectCallback(this));
    }

    /**
     * 显示区域
     */
    public final void updateCountry(int value, int oblatixValue) {
        this.countryValue = value;
        this.oblatixCountryValue = oblatixValue;
        // The region is looked up from the country code, then the channel from that region plus
        // both codes; the label reads "channel name,region name".
        RegionGroup region = RegionManager.getInstance().findRegionByChannelCode(countryValue);
        Channel country = RegionManager.getInstance().findChannelByRegionAndCode(region, oblatixCountryValue, countryValue);

        // 显示国家
        areaText.setText(String.format("%s,%s", country.getName(), region.getName(this)));

        // 允许点击
        if (this.countryValue > 0) {
            enterButton.setEnabled(true);
        } else {
            enterButton.setEnabled(false);
        }
    }

    /**
     * 后台消息启动
     */
    public final boolean readFromNotification(Intent intent) {
        // A null intent counts as not launched from a notification; otherwise the
        // "is_from_notification" extra decides, with false as its default.
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra("is_from_notification", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从地区列表选择页面
        if (data != null && requestCode == 3) {
            int value = data.getIntExtra("new_country_value", -1);
            int value1 = data.getIntExtra("new_country_oblatix_value", -1);
            updateCountry(value, value1);
        }
    }

    /**
     * 保存所选国家
     */
    public class CountryUpdateTask extends AsyncTask<Void, Void, Void> {

        /**
         * Created in onPreExecute on the main thread and dismissed in onPostExecute, so it stays
         * on screen for the whole background write.
         */
        public AlertDialog progressDialog = null;

        @Override
        public void onPreExecute() {
            // 显示连接提示
            progressDialog = DeviceInfoHelper.showProgressDialog(SelectCountryActivity.this, false, false);
        }

        /**
         * Reads countryValue and oblatixCountryValue from the enclosing activity at the moment it
         * runs and stores them as the DdnsSettings index and port. The account refresh happens
         * only while DdnsSettings reports a connection.
         */
        @Override
        public Void doInBackground(Void... params) {
            // 更新国家
            DdnsSettings.getInstance().setIndex(countryValue);

            // 设置萤石云国家
            DdnsSettings.getInstance().setPort(oblatixCountryValue);

            // 如果是登录状态
            if (DdnsSettings.getInstance().isConnected()) {
                AccountManager.getInstance().refresh();
            }
            return null;
        }

        /**
         * Back on the main thread, the dialog closes before StartupNavigator continues startup
         * with the stored notification flag. The global SDK connection starts only when the
         * account menu is enabled.
         */
        @Override
        public void onPostExecute(Void result) {
            progressDialog.dismiss();
            // 设置完成
            StartupNavigator.getInstance().onStartupComplete(SelectCountryActivity.this, fromNotification);

            // 连接云服务器
            if (MenuType.MENU_ACCOUNT.getEnabled()) {
                new SdkBootstrap().connectToGlobalSdk();
            }
        }
    }

    /**
     * These static members read or change state through the instance passed in. setCountry goes
     * through updateCountry, so the label and button stay in step with the stored values.
     */
    public static int getCountryValue(SelectCountryActivity activity) {
        return activity.countryValue;
    }

    public static int getOblatixCountryValue(SelectCountryActivity activity) {
        return activity.oblatixCountryValue;
    }

    public static CountryPopupController getAreaSelector(SelectCountryActivity activity) {
        return activity.areaSelector;
    }

    public static void setCountry(SelectCountryActivity activity, int value, int oblatixValue) {
        activity.updateCountry(value, oblatixValue);
    }

    public static boolean getFromNotification(SelectCountryActivity activity) {
        return activity.fromNotification;
    }

}
