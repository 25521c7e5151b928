/*
 * Controls the main screen. It builds the left slide menu and its row list, keeps the title bar,
 * unread indicator and account row in step, and swaps the fragment shown in content_layout when a
 * row is chosen. The constructor must run initViews before bindListeners, because the listeners
 * attach to the button and adapter that initViews creates. switchMenu is the entry point for a
 * change of page: it moves currentMenu into previousMenu, updates the adapter selection, closes
 * the menu and calls showMenuFragment, which reads previousMenu to decide what to pause and
 * remove. The live view fragment is never removed by this class, only hidden or shown, while other
 * pages live in otherFragment and are rebuilt on every switch.
 */
package app.ui.main.listener;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.account.impl.AccountBusiness;
import app.alarm.message.CloudMessageManager;
import app.alarm.ui.AlarmFragment;
import app.channel.cache.PlaybackChannelManager;
import app.config2.FeatureSwitch;
import app.device.ui.LocalDeviceFragment;
import app.dispatch.EventDispatcher;
import app.oblatix.adddevice.ICloudFragment;
import app.images.PictureVideoFragment;
import app.liveview.LiveViewFragment;
import app.playback.control.PlaybackFragment;
import app.ui.config.LocalConfigFragment;
import app.ui.widget.SlideMenu;
import app.util.SignatureChecker;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.MyFrameLayout;
import com.NORLEFEN.NVMS7000.ui.component.NumberIndicatorsView;
import com.NORLEFEN.NVMS7000.ui.control.main.FixLinearLayoutManager;

import java.util.ArrayList;

public class MenuControl implements MenuCallback, MenuHost {
    private static final String TAG = "MenuControl";
    public FragmentTransaction transaction;  // 碎片管理器的事物管理器
    public FragmentManager fragmentManager;    // 碎片管理器，用于管理碎片用

    public FrameLayout titleLayout;    // 标题布局
    public FrameLayout wrapLayout;     // 总布局
    public MyFrameLayout contentLayout;// 内容布局
    /**
     * Static, so it is shared by all instances and holds whatever view the latest initViews found;
     * switchMenu hides it on every page change.
     */
    public static FrameLayout maskLayout;     // 遮罩布局

    public SlideMenu slidingMenu;         // 侧滑菜单
    public View menuView;              // 菜单视图
    public RecyclerView menuRecyclerView;  // 菜单布局
    public MenuAdapter menuAdapter;    // 菜单适配器
    public RootActivityFacade host;    // 宿主活动
    public NumberIndicatorsView unreadIndicator;// 未读消息数字指示控件
    public ArrayList<MenuItem> menuItems;      // 菜单项列表

    public InputMethodManager inputMethodManager;  // 输入法管理器

    /**
     * Set by showLiveView for one switch only. showMenuFragment applies the stop-all path when it
     * is true and then clears it, except when it returns early because the page did not change.
     */
    public boolean needsRefresh = false;           // 判断碎片是否需要刷新
    public Handler handler = null;                  // 处理器

    // ---当前菜单 和 上个菜单
    public MenuType currentMenu;   // 当前菜单
    /**
     * Both start at live view, and field initializers run before the constructor body. So
     * initMenuItems marks the live view row as selected, and a first switch to live view returns
     * early in showMenuFragment.
     */
    public MenuType previousMenu = currentMenu = MenuType.MENU_LIVE_VIEW;  // 上一个菜单
    // ---当前要转换的碎片 和 上一个碎片
    public BaseMenuFragment pendingFragment;    // 当前等待的碎片
    /**
     * Set only when the playback page is built, and cleared by any switch to another page.
     */
    public BaseMenuFragment playbackFragment;   // 回放碎片
    /**
     * Added under the tag other_fragment, so the constructor can find it again when the fragment
     * manager already holds it.
     */
    public BaseMenuFragment otherFragment;// 其他碎片 碎片切换导航后的碎片,用于反复切换可重用
    public BaseMenuFragment liveViewFragment;   // 实况碎片
    public View leftButton;        // 左侧按钮

    public MenuControl(RootActivityFacade filamentHost) {
        // ---如果宿主活动为空，退出
        if (filamentHost == null) return;
        // With a null host the constructor stops before this line, leaving every view and fragment
        // field null.
        this.host = filamentHost;
        this.initViews(); // 初始化控件，包括布局等
        this.bindListeners(); // 给控件绑定监听器，包括点击监听和选中监听等
        this.handler = new Handler(); // 创建新处理器
        // ---按标签查找已存在的碎片
        this.otherFragment = (BaseMenuFragment) this.fragmentManager.findFragmentByTag("other_fragment");
        this.liveViewFragment = (BaseMenuFragment) this.fragmentManager.findFragmentByTag("liveview_fragment");
        // ---未关闭双开检测时检查应用签名
        if (!FeatureSwitch.CLOSE_DOUBLE_SIGN_APP.isEnabled()) {
            SignatureChecker.checkSignature(this.host.getContext());
        }
        // ---如果实况碎片不为空，设置为自动播放
        // ---如果其他碎片不为空，不执行自动播放
        if (this.liveViewFragment != null) {
            ((LiveViewFragment) this.liveViewFragment).setAutoPlay(true);
            // Autoplay is turned back off when another page was restored over the live view, so a
            // restored live view plays only when it is the page in front.
            if (this.otherFragment != null) {
                ((LiveViewFragment) this.liveViewFragment).setAutoPlay(false);
            }
            // 设置菜单控制
            ((LiveViewFragment) this.liveViewFragment).setMenuControl(this);
        } else {
            // ---如果实况碎片为空，就新建并添加实况碎片
            this.transaction = this.fragmentManager.beginTransaction();
            this.liveViewFragment = new LiveViewFragment();
            this.transaction.add(
                R.id.content_layout, this.liveViewFragment, "liveview_fragment"
            );
            this.transaction.commit();
            // ---设置菜单控制
            ((LiveViewFragment) this.liveViewFragment).setMenuControl(this);
            // ---如果启用了账号项，获取账号的登录状态
            if (MenuType.MENU_ACCOUNT.getEnabled()) {
                this.onLoginStatusChanged(AccountBusiness.getInstance().isLoggedIn());
            }
        }
    }

    // 菜单关闭时通知宿主并刷新碎片
    @Override
    public void onMenuClosed() {
        this.host.hideTopBar();
        this.refreshFragments();
    }

    // 菜单打开时通知宿主
    @Override
    public void onMenuOpened() {
        this.host.showTopBar();
    }

    // 获取当前菜单的标题
    public final String getMenuTitle(Context context) {
        // Maps currentMenu to a fixed string resource, and a type not listed returns an empty
        // string. The account case always gives the generic cloud account label, not the user name
        // shown in the menu row.
        switch (this.currentMenu) {
            case MENU_LIVE_VIEW: {
                return (String) context.getText(R.string.kLiveView);
            }
            case MENU_PLAYBACK: {
                return (String) context.getText(R.string.kPlayback);
            }
            case MENU_DEVICES: {
                return (String) context.getText(R.string.kDeviceManage);
            }
            case MENU_ALARM: {
                return (String) context.getText(R.string.kAlarmManage);
            }
            case MENU_IMAGE: {
                return (String) context.getText(R.string.kImageManage);
            }
            case MENU_ACCOUNT: {
                return (String) context.getText(R.string.kCloudAccount);
            }
            case MENU_SETTING: {
                return (String) context.getText(R.string.kConfig);
            }
        }
        return "";
    }

    // 返回图标
    public final int getMenuIconRes() {
        // -1 means no right-button icon, and updateTitleBar hides the button for it. Live view and
        // playback share the channel list icon, while alarm, account and setting fall through to
        // -1.
        int n = -1;
        switch (this.currentMenu) {
            case MENU_LIVE_VIEW:
            case MENU_PLAYBACK: {
                return R.drawable.chanel_list_btn_selector;
            }
            case MENU_IMAGE: {
                return R.drawable.images_edit_btn_selector;
            }
            case MENU_DEVICES: {
                return R.drawable.device_add_selector;
            }
            default: {
                break;
            }
        }
        return n;
    }

    public static SlideMenu getSlidingMenuOf(MenuControl menuControl){
        return menuControl.slidingMenu;
    }
    public static void setUnreadBadgeOf(MenuControl menuControl,int unreads){
        menuControl.updateUnreadBadge(unreads);
    }
    public static void loadAccountNameOf(MenuControl menuControl, MenuItem menuItem){
        menuControl.loadAccountName(menuItem);
    }
    public static void setLoginStatusOf(MenuControl menuControl,boolean status){
        menuControl.onLoginStatusChanged(status);
    }
    public static MenuType getCurrentMenuOf(MenuControl menuControl){
        return menuControl.currentMenu;
    }
    public static BaseMenuFragment getLiveViewFragmentOf(MenuControl menuControl){
        return menuControl.liveViewFragment;
    }
    public static BaseMenuFragment getPlaybackFragmentOf(MenuControl menuControl){
        return menuControl.playbackFragment;
    }
    public static MenuAdapter getMenuAdapterOf(MenuControl menuControl){
        return menuControl.menuAdapter;
    }
    public static Handler getHandlerOf(MenuControl menuControl){
        return menuControl.handler;
    }

    // 更新未读消息数目
    public final void updateUnreadBadge(int unreads) {
        // Zero hides the indicator with GONE (8), and any other value is shown as given. The same
        // count is stored on the alarm row, where the adapter caps it at 99+: for example, 120
        // shows 120 here and 99+ in the menu. With no alarm row, only the indicator changes.
        if (unreads == 0) {
            this.unreadIndicator.setVisibility(8);
        } else {
            this.unreadIndicator.setNum(unreads);
            this.unreadIndicator.setVisibility(0);
        }
        MenuItem menuItem = this.menuAdapter.findItem(MenuType.MENU_ALARM);
        if (menuItem == null) {
            return;
        }
        menuItem.setUnreadCount(unreads);
        this.menuAdapter.notifyDataSetChanged();
    }

    // 请求权限结果回传到当前碎片
    public void onRequestPermissionsResult(int n, String[] objectArray, int[] nArray) {
        BaseMenuFragment n2;
        // Permission results go to the page in front: the live view when it is current, otherwise
        // otherFragment. When that target is null, the result is dropped.
        if (this.currentMenu == MenuType.MENU_LIVE_VIEW) {
            if (this.liveViewFragment == null) {
                return;
            }
            n2 = this.liveViewFragment;
        } else {
            if (this.otherFragment == null) {
                return;
            }
            n2 = this.otherFragment;
        }
        n2.onRequestPermissionsResult(n, objectArray, nArray);
    }

    // 切换菜单项
    public void switchMenu(MenuType menuType) {
        // The account row is read only to log its displayed login state next to the state
        // AccountBusiness reports.
        MenuItem menuItem = this.menuAdapter.findItem(MenuType.MENU_ACCOUNT); //查找账号项
        Log.i(TAG, "display login status : " + menuItem.getLoggedIn()
                + ", actual login status : " + AccountBusiness.getInstance().isLoggedIn()); // 记录
        // previousMenu must be set before showMenuFragment, which compares it with the target and
        // uses it to decide what to pause and remove.
        this.previousMenu = this.currentMenu;
        this.currentMenu = menuType;
        if (this.currentMenu == MenuType.MENU_LIVE_VIEW && CustomApplication.getInstance().getMonitor().isPad()) {
            ((LiveViewFragment) this.liveViewFragment).bindSettingsButton();
        }
        // The selection is redrawn, the menu closed and the mask hidden before the fragment
        // change; updateTitleBar comes last and reads the new currentMenu.
        this.menuAdapter.updateSelection(menuType);
        this.slidingMenu.close(); // 关闭侧滑栏
        MenuControl.maskLayout.setVisibility(8);
        this.showMenuFragment(menuType);
        this.updateTitleBar();
    }

    public final void loadAccountName(MenuItem menuItem) {
        // Runs UserNameTask on the shared thread pool executor, so it does not wait behind other
        // AsyncTasks on the default serial executor.
        new UserNameTask(this, menuItem).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    // 登录状态改变
    public final void onLoginStatusChanged(boolean isLogin) {
        Log.i(TAG, "oblatix login status changed : " + isLogin); // 输出Log
        MenuItem menuItem = this.menuAdapter.findItem(MenuType.MENU_ACCOUNT); // 查找账号项
        // The row's login flag is updated first, so its title and icon follow the new state even
        // when the name still has to be loaded.
        menuItem.setLoggedIn(isLogin); // 设置是否登录的状态
        String string = isLogin ? AccountBusiness.getInstance().getUserName(): (String) this.host.getContext().getText(R.string.kNotLogin); // 选择
        if (isLogin && TextUtils.isEmpty(string)){ // 登录了但是没有姓名，加载姓名
            // On this path the method returns before setAccountName and notifyDataSetChanged, so
            // this call itself does not redraw the row.
            this.loadAccountName(menuItem);
            return;
        }
        if (isLogin) {
            Log.i(TAG, " oblatix login, user name : " + string); // 登录成功并且获取了名字
        }
        // When logged out, the row's stored name becomes the not-logged-in text, which
        // MenuItem.getTitle also shows for that state.
        menuItem.setAccountName(string); // 设置此项名字
        this.menuAdapter.notifyDataSetChanged(); // 更新项
    }

    // 切换碎片
    public void showMenuFragment(MenuType menuType) {
        // Reselecting the current page does nothing, except that the account page is rebuilt every
        // time. For example, a switch from live view to live view returns here and leaves
        // needsRefresh as it was.
        if (this.previousMenu == menuType && menuType != MenuType.MENU_ACCOUNT) { //账号项即使相同也会重建
            return;
        }
        // playbackFragment points at a page only while playback is the page in front.
        if (menuType != MenuType.MENU_PLAYBACK) {
            this.playbackFragment = null; // 设置回放项为空
        }
        // ---设置碎片化事务，用于后续改变碎片
        this.transaction = this.fragmentManager.beginTransaction();
        // Leaving the live view pauses its channels and turns off autoplay, but keeps the
        // fragment, which is only hidden further down.
        if (this.previousMenu == MenuType.MENU_LIVE_VIEW) { // 如果上一个是实况显示项
            if (this.liveViewFragment != null) { // 实况显示项存在
                ((LiveViewFragment) this.liveViewFragment).pauseChannels();
                ((LiveViewFragment) this.liveViewFragment).setAutoPlay(false); // 自动播放关闭
                ((LiveViewFragment) this.liveViewFragment).resumeLiveControl();
            }
        }
        // ---如果已经存在其它碎片
        if (this.otherFragment != null) {
            // The playback page's windows are stopped and the channel cache cleared before
            // removal, because this fragment is discarded rather than hidden.
            if (this.previousMenu == MenuType.MENU_PLAYBACK) { // 如果上一个是回放项
                ((PlaybackFragment) this.otherFragment).getWindowController().stopAllWindows(false);
                PlaybackChannelManager.getInstance().clear(); // 清除回放管理器
            }
            // The old page is removed, not kept, so returning to that menu builds a new instance.
            this.transaction.hide(this.otherFragment);
            this.transaction.remove(this.otherFragment);
        }
        // 开始设置碎片
        if (MenuType.MENU_LIVE_VIEW == menuType) { // 如果创建的是实况
            // The live view is added only when it was never created; otherwise it is shown again
            // from hidden.
            if (this.liveViewFragment == null) { // 实况显示碎片未创建
                this.liveViewFragment = new LiveViewFragment(); // 创建实况显示项
                this.transaction.add(R.id.content_layout, this.liveViewFragment, "liveview_fragment");
                this.transaction.commit(); // 试图添加实况显示项
            } else {
                this.transaction.show(this.liveViewFragment);
                this.transaction.commit();
            }
            if (CustomApplication.getInstance().getMonitor().isPad()) {
                ((LiveViewFragment) this.liveViewFragment).applyLayout(false);
                ((LiveViewFragment) this.liveViewFragment).setScreenOrientation(6); // 横屏显示
            } else {
                ((LiveViewFragment) this.liveViewFragment).setScreenOrientation(-1);//SCREEN_ORIENTATION_UNSPECIFIED
            }
            // When set by showLiveView, this also marks a pending stop-all, leaves multi mode and
            // calls disableStopAll before the usual calls below.
            if (this.needsRefresh) { //启用了刷新设置
                ((LiveViewFragment) this.liveViewFragment).setStopAllPending(true);
                ((LiveViewFragment) this.liveViewFragment).setMultiMode(false);
                ((LiveViewFragment) this.liveViewFragment).disableStopAll();
            }
            ((LiveViewFragment) this.liveViewFragment).togglePlayback(true);
            ((LiveViewFragment) this.liveViewFragment).setAutoPlay(true);
            ((LiveViewFragment) this.liveViewFragment).registerBackListener();
            ((LiveViewFragment) this.liveViewFragment).stopAllPlay();
            ((LiveViewFragment) this.liveViewFragment).setCurrentMenu(MenuType.MENU_LIVE_VIEW);
            ((LiveViewFragment) this.liveViewFragment).setMenuControl(this); // 设置菜单控制
        } else { // 如果创建的是其它项
            // Every other page gets a fresh fragment; playback is also kept in playbackFragment,
            // so getPlaybackFragmentOf can return it.
            if (MenuType.MENU_PLAYBACK == menuType) {
                this.playbackFragment = this.pendingFragment = new PlaybackFragment();
            } else if (MenuType.MENU_DEVICES == menuType) {
                this.pendingFragment = new LocalDeviceFragment();
            } else if (MenuType.MENU_ALARM == menuType) {
                this.pendingFragment = new AlarmFragment();
            } else if (MenuType.MENU_IMAGE == menuType) {
                this.pendingFragment = new PictureVideoFragment();
            } else if (MenuType.MENU_ACCOUNT == menuType) {
                // Opening the account page records in the app config that it has been opened.
                CustomApplication.getInstance().getConfig().setAccountMenuOpened(true);
                this.pendingFragment = new ICloudFragment();
            } else {
                if (MenuType.MENU_SETTING != menuType) {
                    this.pendingFragment = null;
                } else {
                    this.pendingFragment = new LocalConfigFragment();
                }
            }
            // 未知菜单不添加碎片
            if (this.pendingFragment != null) {
                // The live view stays added but is hidden beneath the new page, which goes in
                // under the other_fragment tag.
                this.transaction.hide(this.liveViewFragment);
                this.transaction.add(R.id.content_layout, this.pendingFragment, "other_fragment");
                this.transaction.commit();
            }
        }
        // After a switch to live view, pendingFragment is null, so otherFragment lets go of the
        // removed page. Otherwise it becomes the new page, which is given this controller.
        this.otherFragment = this.pendingFragment;
        if (this.otherFragment != null) {
            this.otherFragment.setMenuControl(this);
        }
        this.pendingFragment = null;
        // Cleared so that the live view stop-all path runs only for the switch that showLiveView
        // started.
        this.needsRefresh = false;
    }

    /**
     * 刷新碎片
     */
    public void refreshFragments() {
        if (this.otherFragment != null) {
            this.otherFragment.refreshMenu();
        }
        if (this.liveViewFragment != null) {
            this.liveViewFragment.refreshMenu();
        }
    }

    /**
     * Refreshes the shown menu page. Not refreshFragments, the exit's step (onMenuClosed): the live
     * view's refreshMenu releases the SDK and stops the worker pools, which the running app still needs.
     */
    public void refresh() {
        if (this.otherFragment != null) {
            this.otherFragment.refreshMenu();
        }
    }

    /**
     * 获取滑动菜单的包裹布局
     */
    public FrameLayout getWrapLayout() {
        return this.wrapLayout;
    }

    /**
     * 获取侧滑菜单
     */
    public SlideMenu getSlidingMenu() {
        return this.slidingMenu;
    }

    /**
     * 获取内容布局
     */
    public MyFrameLayout getContentLayout() {
        return this.contentLayout;
    }

    /**
     * 获取标题布局
     */
    public FrameLayout getTitleLayout() {
        return this.titleLayout;
    }

    // 初始化菜单视图
    public final void initMenuView() {
        // The menu layout is inflated without a parent and given to SlideMenu, which attaches it
        // to the host's content container on the left side.
        this.menuView = View.inflate(this.host.getContext(), R.layout.menu_left_bar, null);
        this.slidingMenu = SlideMenu.create(this.host.getContext(),
                SlideMenu.Side.LEFT);           // 创建侧滑菜单
        this.slidingMenu.attachMenu(this.host.getContentContainer(),this.menuView);              // 加入
        this.slidingMenu.setMenuWidthPer(45);
    }

    // 初始化Recycler视图
    public final void initRecyclerView() {
        // Must run after initMenuView, because the recycler is looked up inside menuView.
        menuRecyclerView = (RecyclerView)this.menuView.findViewById(R.id.menu_left_recycler_view);
        this.menuRecyclerView.setHasFixedSize(true);
        this.menuRecyclerView.setLayoutManager(new FixLinearLayoutManager(this.host.getContext()));
        this.menuRecyclerView.setItemAnimator(new DefaultItemAnimator()); // 设置项目动画
    }

    // 初始化菜单项
    public final void initMenuItems() {
        this.menuItems = new ArrayList(); // 初始化菜单项目列表
        // Rows follow the declaration order of MenuType and skip disabled types, so findItem
        // returns null for a disabled type. The row for currentMenu, which is live view at start,
        // is marked selected.
        for (int i = 0; i < MenuType.values().length; ++i) { // 枚举菜单视图，放入启用项
            MenuType menuType = MenuType.values()[i];
            if (!menuType.getEnabled()) continue;
            MenuItem menuItem = new MenuItem(menuType);
            menuItem.setSelected(menuType == this.currentMenu);
            this.menuItems.add(menuItem);
        } // 初始化菜单适配器
        // The adapter copies this list, but both lists share the same MenuItem objects, so changes
        // made through findItem reach the rows shown.
        this.menuAdapter = new MenuAdapter(this.host.getContext(), this.menuItems);
        this.menuRecyclerView.setAdapter(this.menuAdapter);
        this.menuAdapter.notifyDataSetChanged();
    }

    // 初始化界面控件
    public final void initViews() {
        // fragmentManager is set here, before the constructor looks up fragments by tag.
        this.fragmentManager = this.host.getFragmentManager(); // 获得碎片管理器
        this.contentLayout = (MyFrameLayout) this.host.findViewById(R.id.content_layout); // 获取内容布局
        this.wrapLayout = (FrameLayout) this.host.findViewById(R.id.wrap_layout); // 获取包裹布局
        this.titleLayout = (FrameLayout) this.host.findViewById(R.id.pad_title_framelayout); // 获取标题布局
        // Pads show the title bar layout and phones the wrap layout. The left button and unread
        // indicator are taken from whichever layout is visible, both using the same indicator id.
        if (CustomApplication.getInstance().getMonitor().isPad()) {
            this.wrapLayout.setVisibility(8); // 包裹布局不可见，标题布局可见
            this.titleLayout.setVisibility(0);
            this.leftButton = this.titleLayout.findViewById(R.id.content_left_button);
            this.unreadIndicator = this.titleLayout.findViewById(R.id.show_unread_message_view);
        } else {
            this.wrapLayout.setVisibility(0);
            this.titleLayout.setVisibility(8); // 包裹布局可见，标题布局不可见
            this.leftButton = this.wrapLayout.findViewById(R.id.sliding_left_button);
            this.unreadIndicator = this.wrapLayout.findViewById(R.id.show_unread_message_view);
        }
        this.unreadIndicator.setStyle(0); // 未读消息指示器
        MenuControl.maskLayout = (FrameLayout) this.host.findViewById(R.id.mask_layout); // 获取遮罩布局
        // The system service is looked up by its string name, which equals
        // Context.INPUT_METHOD_SERVICE.
        this.inputMethodManager = (InputMethodManager) this.host.getContext().getSystemService("input_method");//获得输入管理
        // Order matters: the recycler lives in menuView, initMenuItems sets the adapter on that
        // recycler, and bindListeners later needs menuAdapter.
        this.initMenuView(); // 初始化菜单视图
        this.initRecyclerView(); // 初始化菜单Recycle
        this.initMenuItems(); // 初始化菜单项
    }

    // 初始化监听器
    public final void bindListeners() {
        // Each callback object receives this controller; the cloud message and account listeners
        // are registered on shared getInstance objects.
        this.leftButton.setOnClickListener(new MenuClickListener(this));   // 按钮监听
        this.menuAdapter.setListener(new MenuSelectListener(this));      // 菜单选项监听
        CloudMessageManager.getInstance().addListener(new MenuHandlerCallback(this)); // 报警监听
        NetworkStateCallback networkCallback = new NetworkStateCallback(this);
        AccountBusiness.getInstance().addListener(networkCallback); // 账号监听器
        // When the dispatcher reports paused, the setting row shows its new badge from the start;
        // the row is absent when the setting type is disabled.
        if (EventDispatcher.getInstance().isPaused()) { // 设置项显示新标记
            MenuItem menuItem = this.menuAdapter.findItem(MenuType.MENU_SETTING); // 找到设置项
            if (menuItem != null) {
                menuItem.setShowNewBadge(true);
                this.menuAdapter.notifyDataSetChanged();
            }
        }
        EventDispatcher.getInstance().addCallback(new SettingCallback(this)); // 分发器监听
    }

    /**
     * 切换到实况并刷新实况碎片
     */
    public void showLiveView() {
        // Set before switchMenu so that showMenuFragment sees it. If live view is already current,
        // the switch returns early and the flag stays set until the next switch that changes page.
        this.needsRefresh = true;
        this.switchMenu(MenuType.MENU_LIVE_VIEW);
    }

    /**
     * 更新标题栏
     */
    public final void updateTitleBar() {
        // Only pads have a separate title bar; on phones this method changes nothing.
        if (CustomApplication.getInstance().getMonitor().isPad()) {
            AlwaysMarqueeTextView textView;
            String string;
            if (this.titleLayout != null) {
                // ---设置标题
                textView = titleLayout.findViewById(R.id.content_title);
                string = this.getMenuTitle(this.host.getContext());
                textView.setText(string);
                ImageView imageView = titleLayout.findViewById(R.id.content_right_button);
                int n = this.getMenuIconRes();
                // A result of -1 from getMenuIconRes hides the right button with INVISIBLE (4),
                // keeping its space in the bar.
                if (n != -1) {
                    imageView.setVisibility(0);
                    imageView.setBackgroundResource(n);
                } else {
                    imageView.setVisibility(4);
                }
            }
        }
    }

    /**
     * 退出应用：关闭根页面并结束进程
     */
    public void logout() {
        this.host.showTopBar();
    }
}
