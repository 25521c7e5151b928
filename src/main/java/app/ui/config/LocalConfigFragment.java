/*
 * Builds the local settings menu page. It inflates the layout, binds the rows, loads the current
 * setting values and wires the click listeners, in that order. A country change comes from a popup
 * controller, or from a separate list activity when the screen is locked to landscape; the
 * activity's result returns through onActivityResult. Hard decoding and tablet mode are mirrored
 * in fields, and update methods redraw their switch images from those fields. A config-change
 * callback is added to EventDispatcher when the views are created and removed when they are
 * destroyed.
 */
package app.ui.config;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ability.AbilityManager;
import app.config2.DdnsServer;
import app.config2.SkinConfig;
import app.dispatch.EventDispatcher;
import app.push.manager.api.EventHub.ConfigChangeCallback;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuHost;
import app.ui.main.listener.MenuType;
import app.ui.permission.PermissionResultUtil;
import app.ui.widget.CommonDialog;
import ddns.resolve.DdnsSettings;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryListActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

import country.select.CountryPopupController;

public class LocalConfigFragment extends BaseMenuFragment
{
    /**
     * Both request codes are 1 but cannot clash, because one is matched in onActivityResult and
     * the other in onRequestPermissionsResult.
     */
    private static final int SELECT_COUNTRY_REQUEST_CODE = 1;
    private static final int REQUEST_GRANT_PERMISSION = 1;

    // 密码设置条目
    public LinearLayout passwordConfigLayout = null;
    // 流量统计条目
    public LinearLayout dataStatisticsLayout = null;
    // WiFi二维码生成条目
    public LinearLayout wifiQrGenerateLayout = null;
    // 设备升级条目
    public LinearLayout deviceUpgradeLayout = null;
    // 打开帮助中心条目
    public LinearLayout helpLayout = null;
    // 关于条目
    public LinearLayout aboutLayout = null;
    // 帮助中心分割线
    public View localConfigHelpDividerLine = null;

    // 国家/地区条目外层容器
    public View hikOnlineCountryContainer = null;
    // 国家/地区条目底部边距分隔区（占位空白用）
    public View hikOnlineCountryBottomMargin = null;
    // 国家/地区条目
    public LinearLayout hikOnlineCountry = null;
    // 国家/地区显示文本控件
    public AlwaysMarqueeTextView countryTextView = null;
    // 国家地区选择控制器
    public CountryPopupController countrySelector = null;
    // 国家地区选择回调
    public CountryPopupController.CountryPopupCallback countrySelectorListener = null;

    // 硬解码开关外层容器
    public LinearLayout hardDecodeSwitchLayout = null;
    // 开关底部边距分隔区（占位空白用）
    public View hardDecodeSwitchBottomMargin = null;
    // 硬解码开关
    public ImageView hardDecodeSwitchImage = null;
    // 开关当前状态
    public boolean hardDecodeEnabled = false;

    // 平板模式开关
    public ImageView tabletModeSwitchImage = null;
    // 开关状态
    public int tabletMode = -1;

    // 设备升级提示小红点
    public ImageView deviceUpgradeHintImage = null;

    // 开关回调
    public ConfigChangeCallback configChangeCallback = null;

    /**
     * The static accessors from here to refreshTabletModeSwitch let other classes read or change
     * the fragment's state and call its methods. The setters return the value they stored, so a
     * call can be used inside an expression.
     */
    public static int setTabletMode(LocalConfigFragment fragment, int tabletMode)
    {
        fragment.tabletMode = tabletMode;
        return tabletMode;
    }

    public static void callOpenCountrySelector(LocalConfigFragment fragment)
    {
        fragment.openCountrySelector();
    }

    public static void callApplyCountryChange(LocalConfigFragment fragment, int newCountry, int newCountryOblatix)
    {
        fragment.applyCountryChange(newCountry, newCountryOblatix);
    }

    public static boolean setHardDecodeEnabled(LocalConfigFragment fragment, boolean enabled)
    {
        fragment.hardDecodeEnabled = enabled;
        return enabled;
    }

    /**
     * getPresenter, getPresenterRef and getPresenterCopy all return the same menuHost reference.
     */
    public static MenuHost getPresenter(LocalConfigFragment fragment)
    {
        return fragment.menuHost;
    }

    public static void callQueryCountryAsync(LocalConfigFragment fragment, int country, int countryOblatix)
    {
        fragment.queryCountryAsync(country, countryOblatix);
    }

    public static void callSetDeviceUpgradeHintVisible(LocalConfigFragment fragment, boolean visible)
    {
        fragment.setDeviceUpgradeHintVisible(visible);
    }

    public static MenuHost getPresenterRef(LocalConfigFragment fragment)
    {
        return fragment.menuHost;
    }

    public static AlwaysMarqueeTextView getCountryTextView(LocalConfigFragment fragment)
    {
        return fragment.countryTextView;
    }

    public static MenuHost getPresenterCopy(LocalConfigFragment fragment)
    {
        return fragment.menuHost;
    }

    public static boolean isHardDecodeEnabled(LocalConfigFragment fragment)
    {
        return fragment.hardDecodeEnabled;
    }

    /**
     * This redraws from the hardDecodeEnabled field only, so call setHardDecodeEnabled first if a
     * new value should appear.
     */
    public static void refreshHardDecodeSwitch(LocalConfigFragment fragment)
    {
        fragment.updateHardDecodeSwitchImage();
    }

    public static void callShowTabletModeDialog(LocalConfigFragment fragment)
    {
        fragment.showTabletModeDialog();
    }

    public static int getTabletMode(LocalConfigFragment fragment)
    {
        return fragment.tabletMode;
    }

    /**
     * Same rule as refreshHardDecodeSwitch: call setTabletMode before this if a new value should
     * appear.
     */
    public static void refreshTabletModeSwitch(LocalConfigFragment fragment)
    {
        fragment.updateTabletModeSwitchImage();
    }

    @Override
    public void onDestroyView()
    {
        // Removes the callback that bindClickListeners registered, so EventDispatcher no longer
        // holds it once the views are gone.
        unregisterConfigListener();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // 根据显示模式设置屏幕方向
        if (CustomApplication.getInstance().getMonitor().isLandscapeLocked())
        {
            // 横屏
            super.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else
        {
            // 竖屏
            super.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.setCurrentMenu(MenuType.MENU_SETTING);

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.localconfig_fragment, container, false);
        // The order matters. bindViews creates countrySelector and finds every view that
        // loadSettingState redraws and bindClickListeners attaches to. It may also turn hard
        // decoding off before loadSettingState reads it.
        bindViews(root);
        loadSettingState();
        bindClickListeners();

        return root;
    }

    @Override
    public void refreshMenu()
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is ignored entirely.
        if (data != null)
        {
            switch (requestCode)
            {
                // 选择国家
                case SELECT_COUNTRY_REQUEST_CODE:
                {
                    // A missing extra defaults to -1. applyCountryChange compares it like any
                    // other value, so a missing extra counts as a change unless the stored value
                    // is also -1.
                    final int newCountry = data.getIntExtra("new_country_value", -1);
                    final int newCountryOblatix = data.getIntExtra("new_country_oblatix_value", -1);
                    applyCountryChange(newCountry, newCountryOblatix);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 应用新的国家和地区配置
     */
    public final void applyCountryChange(int newCountry, int newCountryOblatix) {
        // Example: stored country 5 with Oblatix 3 and a pick of 5 with 4 calls
        // requestCountryChange(5, 5, 3, 4). The original and new country come first, then the
        // original and new Oblatix values.
        final int originalCountry = DdnsSettings.getInstance().getCount();
        final int originalCountryOblatix = DdnsSettings.getInstance().getSize();
        // The confirm step runs only when the country or the Oblatix country differs. Picking the
        // same pair does nothing.
        if (originalCountry != newCountry || originalCountryOblatix != newCountryOblatix)
        {
            countrySelector.requestCountryChange(originalCountry, newCountry, originalCountryOblatix, newCountryOblatix);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_GRANT_PERMISSION:
                // The selector opens only when every requested permission is granted. Otherwise a
                // short toast is shown and nothing else happens.
                if (PermissionResultUtil.allGranted(grantResults))
                {
                    openCountrySelector();
                }
                else
                {
                    Toast.makeText(getContext(), R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // Any other request code is passed on to the base fragment.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 获取界面控件
     */
    public final void bindViews(final View root)
    {
        // The activity's root layout is handed to CountryPopupController. getActivity must return
        // a RootActivity, or the cast throws.
        ViewGroup layout = (ViewGroup) ((RootActivity) getActivity()).findViewById(R.id.root_layout);
        FrameLayout l = this.getRootActivity().getFragmentContainer();
        RelativeLayout titlelayout = (RelativeLayout) root.findViewById(R.id.config_title_layout);
        // With landscape lock, the activity's fragment container is shown and this page's own
        // title bar is hidden; otherwise it is the reverse.
        if (CustomApplication.getInstance().getMonitor().isLandscapeLocked())
        {
            //根据显示模式切换标题栏
            l.setVisibility(View.VISIBLE);
            titlelayout.setVisibility(View.GONE);
        }
        else
        {
            titlelayout.setVisibility(View.VISIBLE);
            l.setVisibility(View.GONE);
        }

        countrySelector = new CountryPopupController(getActivity(), layout);

        // 获取界面控件
        passwordConfigLayout = (LinearLayout) root.findViewById(R.id.password_config_layout);
        dataStatisticsLayout = (LinearLayout) root.findViewById(R.id.data_statistics_layout);
        wifiQrGenerateLayout = (LinearLayout) root.findViewById(R.id.wifi_qr_generate_layout);
        deviceUpgradeLayout = (LinearLayout) root.findViewById(R.id.device_upgrade_layout);
        // 隐藏设备升级选项
        View ugrageContainer = root.findViewById(R.id.device_upgrade_container);
        // This row and its margin are hidden unconditionally. deviceUpgradeLayout inside it is
        // still bound and still gets a listener in bindClickListeners.
        ugrageContainer.setVisibility(View.GONE);
        View ugrageContainerMargin = root.findViewById(R.id.device_upgrade_container_margin);
        ugrageContainerMargin.setVisibility(View.GONE);
        aboutLayout = (LinearLayout) root.findViewById(R.id.about_layout);

        hikOnlineCountryContainer = root.findViewById(R.id.hik_online_country_container);
        hikOnlineCountryBottomMargin = root.findViewById(R.id.hik_online_country_bottom_margin);
        hikOnlineCountry = (LinearLayout) root.findViewById(R.id.hik_online_country);
        countryTextView = (AlwaysMarqueeTextView) root.findViewById(R.id.country_textview);

        deviceUpgradeHintImage = (ImageView) root.findViewById(R.id.device_upgrade_hint_imageview);

        // Only NO_DDNS and CUSTOM_DDNS hide the row. The country lookup in loadSettingState runs
        // only for HIK_ONLINE_DDNS.
        if (SkinConfig.defaultDdns == DdnsServer.NO_DDNS || SkinConfig.defaultDdns == DdnsServer.CUSTOM_DDNS)
        {
            // 不显示国家设置项
            hikOnlineCountryContainer.setVisibility(View.GONE);
            hikOnlineCountryBottomMargin.setVisibility(View.GONE);
        }

        helpLayout = (LinearLayout) root.findViewById(R.id.help_layout);
        localConfigHelpDividerLine = root.findViewById(R.id.local_config_help_divider_line);

        hardDecodeSwitchLayout = (LinearLayout) root.findViewById(R.id.hard_decode_switch_layout);
        hardDecodeSwitchBottomMargin = root.findViewById(R.id.hard_decode_switch_bottom_margin);
        hardDecodeSwitchImage = (ImageView) root.findViewById(R.id.hard_decode_switch_imageview);
        // Below API 16, hard decoding is also set off in AbilityManager. Because loadSettingState
        // runs after bindViews, it then reads false and draws the off image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            // API16及以上显示开关
            hardDecodeSwitchLayout.setVisibility(View.VISIBLE);
            hardDecodeSwitchBottomMargin.setVisibility(View.VISIBLE);
        }
        else
        {
            // 隐藏开关
            hardDecodeSwitchLayout.setVisibility(View.GONE);
            hardDecodeSwitchBottomMargin.setVisibility(View.GONE);

            // 设置硬解码无效
            AbilityManager.getInstance().setHardDecodeEnabled(false);
        }

        tabletModeSwitchImage = (ImageView) root.findViewById(R.id.tablet_mode_switch_imageview);
    }

    /**
     * 异步请求用户归属国家地区
     */
    public final void queryCountryAsync(int country, int countryOblatix)
    {
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the lookup on the shared pool instead
        // of the default serial executor, so it does not wait behind other AsyncTasks.
        new CountryLookupTask(this, country, countryOblatix).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void showTabletModeDialog()
    {
        // The message depends on tabletMode: 1 selects the open tip, and any other value,
        // including the initial -1, selects the close tip. Confirm and cancel each get their own
        // listener.
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        builder.setTitle(R.string.kPrompt);
        builder.setMessage((tabletMode == 1) ? R.string.kTabletModeOpenTips : R.string.kTabletModeCloseTips);
        builder.setPositiveButton(R.string.kConfirm, new ConfirmModeDialogListener(this));
        builder.setNegativeButton(R.string.kCancel, new DialogDismissListener(this));
        builder.create().show();
    }

    /**
     * 加载设置状态
     */
    public final void loadSettingState()
    {
        // 仅当DDNS类型为HIK_ONLINE_DDNS时查询国家地区
        if (SkinConfig.defaultDdns == DdnsServer.HIK_ONLINE_DDNS)
        {
            // getCount and getSize from DdnsSettings give the country pair. openCountrySelector
            // and applyCountryChange read the same pair.
            int country = DdnsSettings.getInstance().getCount();
            int countryOblatix = DdnsSettings.getInstance().getSize();
            queryCountryAsync(country, countryOblatix);
        }
        // 硬解码
        hardDecodeEnabled = AbilityManager.getInstance().isHardDecodeEnabled();
        // The update methods read only the fields, so each field is set from AbilityManager first.
        // After this, the upgrade hint is shown when EventDispatcher reports isPaused as true.
        updateHardDecodeSwitchImage();
        // 平板模式
        tabletMode = AbilityManager.getInstance().getTabletMode();
        updateTabletModeSwitchImage();
        // 设备升级提示
        setDeviceUpgradeHintVisible(EventDispatcher.getInstance().isPaused());
    }

    /**
     * 显示国家地区选择
     */
    public final void openCountrySelector()
    {
        // 获取已设置的国家地区
        int country = DdnsSettings.getInstance().getCount();
        int countryOblatix = DdnsSettings.getInstance().getSize();

        // With landscape lock, the list activity is started with the current pair as extras, and
        // its result is read in onActivityResult from the new_country_value and
        // new_country_oblatix_value keys. Otherwise the popup is shown, with
        // countrySelectorListener as its callback.
        if (CustomApplication.getInstance().getMonitor().isLandscapeLocked())
        {
            // 以Activity方式打开
            Intent countries = new Intent();
            countries.putExtra("country_value", country);
            countries.putExtra("country_oblatix_value", countryOblatix);
            countries.setClass(getRootActivity(), SelectCountryListActivity.class);

            startActivityForResult(countries, SELECT_COUNTRY_REQUEST_CODE);
        }
        else
        {
            // 以弹窗方式打开
            countrySelector.showPopup(country, countryOblatix);
        }
    }

    /**
     * 绑定条目点击触发
     */
    public final void bindClickListeners()
    {
        // 密码设置
        passwordConfigLayout.setOnClickListener(new PasswordConfigOpenListener(this));
        // 流量统计
        dataStatisticsLayout.setOnClickListener(new DataStatisticsOpenListener(this));
        // WiFi二维码生成
        wifiQrGenerateLayout.setOnClickListener(new WiFiQROpenListener(this));
        // 升级设备
        deviceUpgradeLayout.setOnClickListener(new UpgradeDeviceOpenListener(this));
        // 帮助中心
        helpLayout.setOnClickListener(new HelpOpenListener(this));
        // 关于
        aboutLayout.setOnClickListener(new AboutOpenListener(this));
        // 国家地区设置
        hikOnlineCountry.setOnClickListener(new FragmentRefreshListener(this));
        // The callback is set here, after bindViews has created countrySelector, so it is in place
        // before openCountrySelector can show the popup.
        countrySelectorListener = new DeviceConfigCallback(this);
        countrySelector.setCallback(countrySelectorListener);

        // 硬解码开关
        hardDecodeSwitchImage.setOnClickListener(new CaptureToggleListener(this));

        tabletModeSwitchImage.setOnClickListener(new DeviceConfigRefreshListener(this));

        // 注册配置变更监听
        configChangeCallback = new SwitchCallbackImpl(this);
        // This is registered each time the view is created, and onDestroyView removes it through
        // unregisterConfigListener.
        EventDispatcher.getInstance().addCallback(configChangeCallback);
    }

    /**
     * 取消注册配置变更监听
     */
    public final void unregisterConfigListener()
    {
        // Removes the same instance that bindClickListeners added.
        EventDispatcher.getInstance().removeCallback(configChangeCallback);
    }

    /**
     * 更新硬解开关图片观感
     */
    public final void updateHardDecodeSwitchImage()
    {
        if (hardDecodeEnabled)
        {
            hardDecodeSwitchImage.setImageResource(R.mipmap.switch_on_btn);
        }
        else
        {
            hardDecodeSwitchImage.setImageResource(R.mipmap.switch_off_btn);
        }
    }

    /**
     * 更新平板模式开关图标
     */
    public final void updateTabletModeSwitchImage()
    {
        // Only 0 shows the on image. 1, the initial -1 and any other value show the off image.
        if (tabletMode == 0)
        {
            tabletModeSwitchImage.setImageResource(R.mipmap.switch_on_btn);
        }
        else
        {
            tabletModeSwitchImage.setImageResource(R.mipmap.switch_off_btn);
        }
    }

    /**
     * 显示/隐藏小红点提示
     * @param visible true-显示，false-隐藏
     */
    public final void setDeviceUpgradeHintVisible(boolean visible)
    {
        // GONE is used rather than INVISIBLE, so a hidden dot takes no layout space.
        deviceUpgradeHintImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
