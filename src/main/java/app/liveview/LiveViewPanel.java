/*
 * Builds and drives the live-view screen's controls. It looks up views through the host fragment's
 * activity, fills the portrait and landscape toolbars, creates three popups, and switches between
 * a portrait layout and a landscape overlay. The constructor runs initViews, whose step order
 * matters: the toolbar item lists are filled before the toolbars are sized, and the views are
 * bound before any method reads them. The main shared state is mPageMode (1 to 4 for one, four,
 * nine or sixteen windows per page). Click handlers set it, the select methods show it as button
 * selection, and onClick pushes it into the WindowGroup and SystemConfig. Many other methods pass
 * straight through to the host fragment.
 */
package app.liveview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.PageIndicatorsView;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.component.ToolbarContainer;
import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

import app.config.SystemConfig;
import app.ui.widget.popup.LayoutPopup;

import java.util.ArrayList;

/**
 * One instance is the click listener for every page-mode button and the touch listener for the
 * three landscape overlays, so a single onClick switch on the view id handles every mode change.
 */
public class LiveViewPanel implements View.OnClickListener, View.OnTouchListener {
    /**
     * Called only when a mode is picked in the screen popup; the portrait and landscape page
     * buttons change mPageMode without notifying it.
     */
    public interface ModeListener {
        void onPageModeSelected(int pageMode);
    }

    /**
     * mHost must be stored before initViews, because every lookup goes through
     * mHost.getActivity(); the host's activity must already contain all the view ids that
     * initViews casts and wires.
     */
    public LiveViewPanel(LiveViewFragment host) {
        mHost = host;
        initViews();
    }

    public LiveViewFragment mHost;

    public LiveViewFragment getHost() {
        return mHost;
    }

    public LiveViewFragment getHostController() {
        return mHost;
    }

    public FrameLayout mTitleBar;
    public FrameLayout mRootView;
    public RelativeLayout mTitleLayout;
    public ImageView mRightButton;
    public FrameLayout mLeftButton;
    public ImageView mDeleteImage;
    public AlwaysMarqueeTextView mTitleText;
    public FrameLayout mLiveviewTitleFrame;
    public FrameLayout mPlayContainer;
    public FrameLayout mControlBar;
    public PageIndicatorsView mPageIndicator;
    public TextView mPageNumText;
    public LinearLayout mSplitPageFrame;
    public LinearLayout mPtzFrame;
    public RelativeLayout mPtzPopFrame;
    public LinearLayout mQualityFrame;
    public LinearLayout mFisheyeFrame;
    public LayoutPopup mScreenPopup;
    public LayoutPopup mQualityPopup;
    public LayoutPopup mScalePopup;
    public ImageView mScreenOneImage;
    public ImageView mScreenFourImage;
    public ImageView mScreenNineImage;
    public ImageView mScreenSixteenImage;
    public ImageView mPageOneImage;
    public ImageView mPageFourImage;
    public ImageView mPageNineImage;
    public ImageView mPageSixteenImage;
    public LinearLayout mTabletFisheyeFrame2;
    public LinearLayout mTabletPtzFrame2;
    public LinearLayout mSplitScreenIndicator;
    public TextView mIndicatorText;
    public WindowGroup mWindowGroup;
    public ModeListener modeListener;
    /**
     * Page mode 1, 2, 3 or 4. It starts at 0 until a click or setPageMode sets it, and 0 matches
     * no case in refreshModeSelection, so no button is selected at first.
     */
    public int mPageMode;
    public LinearLayout mLandscapeQualityControlFrame;
    public LinearLayout mLandscapeFisheyeControlFrame;
    public LinearLayout mLandscapePtzControlFrame;
    public FrameLayout mLandscapeControlBar;
    public ImageView mLandscapePageOneImg;
    public ImageView mLandscapePageFourImg;
    public ImageView mLandscapePageNineImg;
    public ImageView mLandscapePageSixteenImg;
    public LinearLayout mLandscapePageOne;
    public LinearLayout mLandscapePageFour;
    public LinearLayout mLandscapePageNine;
    public LinearLayout mLandscapePageSixteen;
    public LinearLayout mLandscapePageSplitFrame;
    public TextView mLandscapeTitleText;
    public ImageView mLandscapeDeleteImage;
    public FrameLayout mLandscapeTitleLayout;
    public PageIndicatorsView mLandscapeIndicator;
    public RelativeLayout mLandscapeIndicatorFrame;
    /**
     * Both containers stay null until initViews binds them, so any toolbar getter called before
     * that fails.
     */
    public ToolbarContainer mToolbarContainer = null;
    public ToolbarContainer mLandscapeToolbarContainer = null;
    /**
     * Filled once by populateToolbarItems; the list size divides the screen width into button
     * widths, so each added item narrows every button.
     */
    public ArrayList<Toolbar.ToolbarItem> mPortraitToolbarItems = new ArrayList<Toolbar.ToolbarItem>();
    public ArrayList<Toolbar.ToolbarItem> mLandscapeToolbarItems = new ArrayList<Toolbar.ToolbarItem>();

    public LinearLayout getTabletFisheyeFrame() {
        return mTabletFisheyeFrame2;
    }

    public LinearLayout getTabletPtzFrame() {
        return mTabletPtzFrame2;
    }

    /**
     * Only valid after bindPortraitToolbarRoot. onClick and refreshModeSelection use it to reach
     * the SCREEN_MODE item, which populateToolbarItems adds only on tablets.
     */
    public Toolbar getPortraitToolbar() {
        return mToolbarContainer.getToolbar();
    }

    public void exitLiveView() {
        mHost.resetPending();
    }

    /**
     * INVISIBLE keeps the overlays' layout space, unlike GONE; showLandscapeIndicator makes the
     * same three views visible again.
     */
    public void hideLandscapeControls() {
        mLandscapeToolbarContainer.setVisibility(View.INVISIBLE);
        mLandscapeControlBar.setVisibility(View.INVISIBLE);
        mLandscapeIndicatorFrame.setVisibility(View.INVISIBLE);
    }

    /**
     * Order matters. mRootView comes first because the three popups anchor to it, and the item
     * lists are filled before either toolbar divides the screen by their size.
     * refreshModeSelection runs before createScreenPopup; at construction mPageMode is still 0, so
     * it selects nothing and never reaches the popup images.
     */
    public final void initViews() {
        mRootView = (FrameLayout) findViewById2(R.id.liveview_root_view);
        populateToolbarItems();
        bindTitleBar();
        bindLandscapeTitle();
        bindPortraitToolbarRoot();
        setupLandscapeToolbar();
        bindLiveViewViews();
        bindLandscapeViews();
        refreshModeSelection();
        createScreenPopup();
        createQualityPopup();
        createScalePopup();

        // Set last, once all three overlay views are bound; onTouch consumes every event on them.
        mLandscapeTitleLayout.setOnTouchListener(this);
        mLandscapeToolbarContainer.setOnTouchListener(this);
        mLandscapeControlBar.setOnTouchListener(this);
    }

    /**
     * All lookups are scoped to the landscape control bar. Clicks are wired to the LinearLayout
     * rows, whose ids are the landscape_page_* cases in onClick, while the inner images only carry
     * the selected state.
     */
    public final void bindLandscapeViews() {
        mLandscapeControlBar = (FrameLayout) findViewById2(R.id.landscape_control_bar);
        mLandscapePageSplitFrame = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_page_splite_frame);
        mLandscapePageOne = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_page_one);
        mLandscapePageOneImg = (ImageView) mLandscapeControlBar.findViewById(R.id.landscape_page_one_img);
        mLandscapePageOne.setOnClickListener(this);
        mLandscapePageFour = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_page_four);
        mLandscapePageFourImg = (ImageView) mLandscapeControlBar.findViewById(R.id.landscape_page_four_img);
        mLandscapePageFour.setOnClickListener(this);
        mLandscapePageNine = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_page_nine);
        mLandscapePageNineImg = (ImageView) mLandscapeControlBar.findViewById(R.id.landscape_page_nine_img);
        mLandscapePageNine.setOnClickListener(this);
        mLandscapePageSixteen = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_page_sixteen);
        mLandscapePageSixteenImg = (ImageView) mLandscapeControlBar.findViewById(R.id.landscape_page_sixteen_img);
        mLandscapePageSixteen.setOnClickListener(this);
        mLandscapePtzControlFrame = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_ptz_control_frame);
        mLandscapeQualityControlFrame = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_quality_control_frame);
        mLandscapeFisheyeControlFrame = (LinearLayout) mLandscapeControlBar.findViewById(R.id.landscape_fisheye_control_frame);
    }

    /**
     * Every child is looked up inside the landscape title layout, so that layout must contain the
     * delete image, indicator frame, title text and indicator.
     */
    public final void bindLandscapeTitle() {
        mLandscapeTitleLayout = (FrameLayout) findViewById2(R.id.landscape_title_layout);
        mLandscapeDeleteImage = (ImageView) mLandscapeTitleLayout.findViewById(R.id.land_liveview_delete_imageview);
        mLandscapeIndicatorFrame = (RelativeLayout) mLandscapeTitleLayout.findViewById(R.id.landscape_pageindicator_frame);
        mLandscapeTitleText = (TextView) mLandscapeTitleLayout.findViewById(R.id.land_title_textview);
        mLandscapeIndicator = (PageIndicatorsView) mLandscapeTitleLayout.findViewById(R.id.landscape_liveview_pageindicator);
    }

    /**
     * The container gets its background and init call before getToolbar is used to set the items;
     * the same landscape list is passed as both item arguments.
     */
    public final void setupLandscapeToolbar() {
        mLandscapeToolbarContainer = (ToolbarContainer) findViewById2(R.id.land_toolbar_container);
        Drawable bgDrawable = getContext().getResources().getDrawable(R.drawable.toolbar_landscape_bg);
        mLandscapeToolbarContainer.setBackgroundDrawable(bgDrawable);
        mLandscapeToolbarContainer.init();
        // button width: the longer screen side shared by all items plus two spare slots
        final int minValue = CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels / (mLandscapeToolbarItems.size() + 2);
        int width = CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels / (mLandscapeToolbarItems.size() + 2);
        // Example: with 10 landscape items the divisor is 12. On a 1920x1080 display width is the
        // larger side, so the result is 1920 / 12 = 160. On 1080x1920 the height is taken, 1920 /
        // 12 = 160, so the width does not depend on the current orientation.
        int img_width = (CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels) >= (CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels) ? width : minValue;
        mLandscapeToolbarContainer.getToolbar().setItems(mLandscapeToolbarItems, mLandscapeToolbarItems, img_width);
    }

    /**
     * The window group, the PTZ popup frame and the tablet control frames are looked up inside the
     * play container; the page buttons and frames are inside the portrait control bar. Portrait
     * clicks go to the images themselves (liveview_page_*_img ids), unlike the landscape rows.
     */
    public final void bindLiveViewViews() {
        mPlayContainer = (FrameLayout) findViewById2(R.id.liveview_play_container);
        mWindowGroup = (WindowGroup) mPlayContainer.findViewById(R.id.liveview_liveviewgroup);
        mControlBar = (FrameLayout) findViewById2(R.id.liveview_controlbar);
        mPageIndicator = (PageIndicatorsView) mControlBar.findViewById(R.id.liveview_pageindicator);
        mPageNumText = (TextView) mControlBar.findViewById(R.id.liveview_pageindicator_num);
        mPageOneImage = (ImageView) mControlBar.findViewById(R.id.liveview_page_one_img);
        mPageOneImage.setOnClickListener(this);
        mPageFourImage = (ImageView) mControlBar.findViewById(R.id.liveview_page_four_img);
        mPageFourImage.setOnClickListener(this);
        mPageNineImage = (ImageView) mControlBar.findViewById(R.id.liveview_page_nine_img);
        mPageNineImage.setOnClickListener(this);
        mPageSixteenImage = (ImageView) mControlBar.findViewById(R.id.liveview_page_sixteen_img);
        mPageSixteenImage.setOnClickListener(this);
        mSplitPageFrame = (LinearLayout) mControlBar.findViewById(R.id.liveview_splite_page_frame);
        mPtzFrame = (LinearLayout) mControlBar.findViewById(R.id.liveview_ptz_frame);
        mPtzPopFrame = (RelativeLayout) mPlayContainer.findViewById(R.id.ptz_pop_frame);
        mQualityFrame = (LinearLayout) mControlBar.findViewById(R.id.liveview_quality_frame);
        mFisheyeFrame = (LinearLayout) mControlBar.findViewById(R.id.liveview_fisheye_frame);
        mTabletPtzFrame2 = (LinearLayout) mPlayContainer.findViewById(R.id.tablet_ptz_control_frame);
        mTabletFisheyeFrame2 = (LinearLayout) mPlayContainer.findViewById(R.id.tablet_fisheye_control_frame);
        mSplitScreenIndicator = (LinearLayout) findViewById2(R.id.split_screen_indicator);
        mIndicatorText = (TextView) mSplitScreenIndicator.findViewById(R.id.indicator_text_view);
    }

    /**
     * Divides the screen width evenly among the buttons. On a tablet all 12 portrait items share
     * the current widthPixels: 2560 / 12 = 213 after integer division. On a phone the count is
     * capped and the width divided is the shorter side, so a phone held sideways gets the same
     * button width as in portrait.
     */
    public final void bindPortraitToolbarRoot() {
        mToolbarContainer = (ToolbarContainer) findViewById2(R.id.toolbar_container);
        Drawable bgDrawable = getContext().getResources().getDrawable(R.drawable.toolbar_bg);
        mToolbarContainer.setBackgroundDrawable(bgDrawable);
        mToolbarContainer.init();
        // Number of buttons the width is split among; never 0 here, because populateToolbarItems
        // always adds at least ten items.
        int tabletToolbarCTI = mPortraitToolbarItems.size();
        // phones fit at most MAX_ITEM_COUNT buttons across the screen
        if (!CustomApplication.getInstance().getMonitor().isTablet()) {
            tabletToolbarCTI = mPortraitToolbarItems.size() > Toolbar.MAX_ITEM_COUNT ? Toolbar.MAX_ITEM_COUNT : mPortraitToolbarItems.size();
        }
        int smallestWidth = CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        if (!CustomApplication.getInstance().getMonitor().isTablet() && CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels < CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels) {
            smallestWidth = CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        }
        mToolbarContainer.getToolbar().setItems(mPortraitToolbarItems, mPortraitToolbarItems, smallestWidth / tabletToolbarCTI);
    }

    /**
     * Anchored to the root view with only its content layout set; no listeners are wired to its
     * children here.
     */
    public final void createQualityPopup() {
        mQualityPopup = new LayoutPopup(mRootView);
        mQualityPopup.setContentLayout(R.layout.tool_bar_pop_quality);
    }

    public final void createScalePopup() {
        mScalePopup = new LayoutPopup(mRootView);
        mScalePopup.setContentLayout(R.layout.tool_bar_pop_scale);
    }

    /**
     * Unlike the quality and scale popups, its four images are wired to onClick; they must exist
     * before refreshModeSelection reaches its tablet branch with a nonzero mode.
     */
    public final void createScreenPopup() {
        mScreenPopup = new LayoutPopup(mRootView);
        mScreenPopup.setContentLayout(R.layout.tool_bar_pop_screen);
        mScreenOneImage = (ImageView) mScreenPopup.getContentView().findViewById(R.id.screen_one_image);
        mScreenFourImage = (ImageView) mScreenPopup.getContentView().findViewById(R.id.screen_four_image);
        mScreenNineImage = (ImageView) mScreenPopup.getContentView().findViewById(R.id.screen_nine_image);
        mScreenSixteenImage = (ImageView) mScreenPopup.getContentView().findViewById(R.id.screen_sixteen_image);
        mScreenOneImage.setOnClickListener(this);
        mScreenFourImage.setOnClickListener(this);
        mScreenNineImage.setOnClickListener(this);
        mScreenSixteenImage.setOnClickListener(this);
    }

    /**
     * Picks one title source per device type and hides the other. mLeftButton is bound only on
     * tablets and stays null on phones, and mDeleteImage comes from whichever layout was chosen.
     */
    public final void bindTitleBar() {
        // Both branches below set this view's visibility, so the page manager must exist here;
        // getContentTitleFrame, by contrast, checks it for null.
        mTitleBar = mHost.getRootActivity().getPageManager().getTitleLayout();
        mLiveviewTitleFrame = (FrameLayout) findViewById2(R.id.liveview_title_framelayout);
        FrameLayout layout = null;
        // tablets reuse the host's title bar, phones use the live view's own title frame
        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            mTitleBar.setVisibility(View.VISIBLE);
            mLiveviewTitleFrame.setVisibility(View.GONE);
            mTitleLayout = (RelativeLayout) mTitleBar.findViewById(R.id.content_title_layout);
            mTitleText = (AlwaysMarqueeTextView) mTitleBar.findViewById(R.id.content_title);
            mRightButton = (ImageView) mTitleBar.findViewById(R.id.content_right_button);
            mLeftButton = (FrameLayout) mTitleBar.findViewById(R.id.content_left_button);
            layout = mTitleBar;
        } else {
            mTitleBar.setVisibility(View.GONE);
            mLiveviewTitleFrame.setVisibility(View.VISIBLE);
            mTitleLayout = (RelativeLayout) mLiveviewTitleFrame.findViewById(R.id.content_title_layout);
            mTitleText = (AlwaysMarqueeTextView) mLiveviewTitleFrame.findViewById(R.id.content_title);
            mRightButton = (ImageView) mLiveviewTitleFrame.findViewById(R.id.content_right_button);
            layout = mLiveviewTitleFrame;
        }
        mDeleteImage = (ImageView) layout.findViewById(R.id.liveview_delete_imageview);
    }

    /**
     * Searches the host activity's whole view hierarchy, so the ids must be unique in that
     * activity; Fragment.getActivity() is null while the host is detached.
     */
    public View findViewById2(int id) {
        return mHost.getActivity().findViewById(id);
    }

    public void setSoundOn(boolean isOn) {
        mHost.setMultiMode(isOn);
    }

    public void refreshHost() {
        mHost.refreshHost();
    }

    /**
     * Only stores the value; call refreshModeSelection to redraw the buttons. onClick applies it
     * to the WindowGroup on its next call if it differs from the current window mode.
     */
    public void setPageMode(int pageMode) {
        mPageMode = pageMode;
    }

    public int getPageMode() {
        return mPageMode;
    }

    /**
     * Each of the four portrait select methods marks exactly one page image as selected and clears
     * the other three.
     */
    public final void selectPortraitPageOne() {
        mPageOneImage.setSelected(true);
        mPageFourImage.setSelected(false);
        mPageNineImage.setSelected(false);
        mPageSixteenImage.setSelected(false);
    }

    public final void selectPortraitPageFour() {
        mPageFourImage.setSelected(true);
        mPageOneImage.setSelected(false);
        mPageNineImage.setSelected(false);
        mPageSixteenImage.setSelected(false);
    }

    public final void selectPortraitPageNine() {
        mPageNineImage.setSelected(true);
        mPageOneImage.setSelected(false);
        mPageFourImage.setSelected(false);
        mPageSixteenImage.setSelected(false);
    }

    public final void selectPortraitPageSixteen() {
        mPageSixteenImage.setSelected(true);
        mPageNineImage.setSelected(false);
        mPageOneImage.setSelected(false);
        mPageFourImage.setSelected(false);
    }

    /**
     * Same one-of-four rule for the landscape page images; the landscape rows themselves are never
     * marked selected.
     */
    public final void selectLandscapePageOne() {
        mLandscapePageOneImg.setSelected(true);
        mLandscapePageFourImg.setSelected(false);
        mLandscapePageNineImg.setSelected(false);
        mLandscapePageSixteenImg.setSelected(false);
    }

    public final void selectLandscapePageFour() {
        mLandscapePageFourImg.setSelected(true);
        mLandscapePageOneImg.setSelected(false);
        mLandscapePageNineImg.setSelected(false);
        mLandscapePageSixteenImg.setSelected(false);
    }

    public final void selectLandscapePageNine() {
        mLandscapePageNineImg.setSelected(true);
        mLandscapePageOneImg.setSelected(false);
        mLandscapePageFourImg.setSelected(false);
        mLandscapePageSixteenImg.setSelected(false);
    }

    public final void selectLandscapePageSixteen() {
        mLandscapePageSixteenImg.setSelected(true);
        mLandscapePageNineImg.setSelected(false);
        mLandscapePageOneImg.setSelected(false);
        mLandscapePageFourImg.setSelected(false);
    }

    /**
     * Same one-of-four rule for the images inside the screen popup, which only exist after
     * createScreenPopup.
     */
    public final void selectScreenModeOne() {
        mScreenOneImage.setSelected(true);
        mScreenFourImage.setSelected(false);
        mScreenNineImage.setSelected(false);
        mScreenSixteenImage.setSelected(false);
    }

    public final void selectScreenModeFour() {
        mScreenOneImage.setSelected(false);
        mScreenFourImage.setSelected(true);
        mScreenNineImage.setSelected(false);
        mScreenSixteenImage.setSelected(false);
    }

    public final void selectScreenModeNine() {
        mScreenOneImage.setSelected(false);
        mScreenFourImage.setSelected(false);
        mScreenNineImage.setSelected(true);
        mScreenSixteenImage.setSelected(false);
    }

    public final void selectScreenModeSixteen() {
        mScreenOneImage.setSelected(false);
        mScreenFourImage.setSelected(false);
        mScreenNineImage.setSelected(false);
        mScreenSixteenImage.setSelected(true);
    }

    public void setCallback(PlayItem play_param) {
        mHost.stopChannel(play_param);
    }

    public void setModeListener(ModeListener listener) {
        modeListener = listener;
    }

    /**
     * In landscape the portrait title is always hidden and only the landscape delete image follows
     * isMulti; mDeleteImage is left unchanged. In portrait the landscape indicator frame is
     * hidden, and isMulti swaps the title for the delete image: true shows the delete image, false
     * shows the title.
     */
    public void updateTitleVisibility(boolean isMulti) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            mTitleLayout.setVisibility(View.GONE);
            if (isMulti) {
                mLandscapeDeleteImage.setVisibility(View.VISIBLE);
            } else {
                mLandscapeDeleteImage.setVisibility(View.GONE);
            }
        } else {
            mLandscapeIndicatorFrame.setVisibility(View.GONE);
            if (isMulti) {
                mTitleLayout.setVisibility(View.GONE);
                mDeleteImage.setVisibility(View.VISIBLE);
            } else {
                mTitleLayout.setVisibility(View.VISIBLE);
                mDeleteImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Touches only the control bars and indicators, not the toolbars or title frames. In portrait
     * the landscape control bar becomes INVISIBLE here, while showPortraitLayout uses GONE.
     */
    public void updateLayoutVisibility() {
        boolean isLandscape = CustomApplication.getInstance().getMonitor().isLandscape();
        boolean isTablet = CustomApplication.getInstance().getMonitor().isTablet();
        if (isLandscape) {
            mLandscapeControlBar.setVisibility(View.VISIBLE);
            mLandscapeIndicatorFrame.setVisibility(View.VISIBLE);
            mLandscapeIndicator.setItemDrawable(R.drawable.landscape_pageindicators_selector);
            mControlBar.setVisibility(View.GONE);
            mSplitScreenIndicator.setVisibility(View.GONE);
        } else {
            if (isTablet) {
                mControlBar.setVisibility(View.GONE);
                mSplitScreenIndicator.setVisibility(View.VISIBLE);
            } else {
                mControlBar.setVisibility(View.VISIBLE);
                mSplitScreenIndicator.setVisibility(View.GONE);
            }
            mPageIndicator.setItemDrawable(R.drawable.pageindicators_selector);
            mLandscapeControlBar.setVisibility(View.INVISIBLE);
            mLandscapeIndicatorFrame.setVisibility(View.GONE);
        }
    }

    /**
     * 0xFF000000 is opaque black in ARGB. The final updateTitleVisibility call reads the monitor's
     * orientation, so its landscape branch runs only if the monitor already reports landscape.
     */
    public void showLandscapeLayout() {
        mPlayContainer.setBackgroundColor(0xFF000000);
        mLiveviewTitleFrame.setVisibility(View.GONE);
        mToolbarContainer.setVisibility(View.GONE);
        mControlBar.setVisibility(View.GONE);
        mSplitScreenIndicator.setVisibility(View.GONE);
        mLandscapeTitleLayout.setVisibility(View.VISIBLE);
        mLandscapeToolbarContainer.setVisibility(View.VISIBLE);
        mLandscapeControlBar.setVisibility(View.VISIBLE);
        updateTitleVisibility(false);
    }

    /**
     * Undoes hideLandscapeControls and resets the indicator drawable, the same drawable that
     * updateLayoutVisibility sets for landscape.
     */
    public void showLandscapeIndicator() {
        mLandscapeToolbarContainer.setVisibility(View.VISIBLE);
        mLandscapeControlBar.setVisibility(View.VISIBLE);
        mLandscapeIndicatorFrame.setVisibility(View.VISIBLE);
        mLandscapeIndicator.setItemDrawable(R.drawable.landscape_pageindicators_selector);
    }

    /**
     * Tablets show the split-screen indicator instead of the control bar and hide the live view's
     * own title frame, because bindTitleBar uses the host title bar on tablets.
     */
    public void showPortraitLayout() {
        int color = getContext().getResources().getColor(R.color.bg_common_color);
        mPlayContainer.setBackgroundColor(color);
        mLandscapeTitleLayout.setVisibility(View.GONE);
        mLandscapeToolbarContainer.setVisibility(View.GONE);
        mLandscapeControlBar.setVisibility(View.GONE);
        mToolbarContainer.setVisibility(View.VISIBLE);
        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            mControlBar.setVisibility(View.GONE);
            mSplitScreenIndicator.setVisibility(View.VISIBLE);
            mLiveviewTitleFrame.setVisibility(View.GONE);
        } else {
            mControlBar.setVisibility(View.VISIBLE);
            mSplitScreenIndicator.setVisibility(View.GONE);
            mLiveviewTitleFrame.setVisibility(View.VISIBLE);
        }
        updateTitleVisibility(false);
    }

    /**
     * Only the current orientation's split frame changes, so the other one keeps its previous
     * visibility until it is set while that orientation is active.
     */
    public void setSplitFrameVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        boolean isLandscape = CustomApplication.getInstance().getMonitor().isLandscape();
        if (isLandscape) {
            mLandscapePageSplitFrame.setVisibility(visibility);
        } else {
            mSplitPageFrame.setVisibility(visibility);
        }
    }

    /**
     * Landscape is checked first, so a tablet in landscape uses the landscape buttons. Example:
     * mPageMode 3 on a tablet in portrait selects the nine image in the screen popup and gives the
     * SCREEN_MODE button the nine selector. Any mode outside 1 to 4 returns before the background
     * is set, so bgId is always assigned when used.
     */
    public void refreshModeSelection() {
        boolean isLandscape = CustomApplication.getInstance().getMonitor().isLandscape();
        boolean isTablet = CustomApplication.getInstance().getMonitor().isTablet();
        if (isLandscape) {
            switch (mPageMode) {
                case 1: {
                    selectLandscapePageOne();
                    break;
                }
                case 2: {
                    selectLandscapePageFour();
                    break;
                }
                case 3: {
                    selectLandscapePageNine();
                    break;
                }
                case 4: {
                    selectLandscapePageSixteen();
                    break;
                }
            }
        } else if (isTablet) {
            // Fetched before the switch, so this runs even when the default case then returns.
            ImageButton btn = getPortraitToolbar().getItemView(Toolbar.ActionType.SCREEN_MODE);
            int bgId;
            switch (mPageMode) {
                case 1: {
                    selectScreenModeOne();
                    bgId = R.drawable.toolbar_split_one_selector;
                    break;
                }
                case 2: {
                    selectScreenModeFour();
                    bgId = R.drawable.toolbar_split_four_selector;
                    break;
                }
                case 3: {
                    selectScreenModeNine();
                    bgId = R.drawable.toolbar_split_nine_selector;
                    break;
                }
                case 4: {
                    selectScreenModeSixteen();
                    bgId = R.drawable.toolbar_split_sixteen_selector;
                    break;
                }
                default: {
                    return;
                }
            }
            btn.setBackgroundResource(bgId);
        } else {
            switch (mPageMode) {
                case 1: {
                    selectPortraitPageOne();
                    break;
                }
                case 2: {
                    selectPortraitPageFour();
                    break;
                }
                case 3: {
                    selectPortraitPageNine();
                    break;
                }
                case 4: {
                    selectPortraitPageSixteen();
                    break;
                }
            }
        }
    }

    /**
     * Single-select mode; the count is set before the index, and requestLayout makes the indicator
     * measure again for the new item count.
     */
    public final void updateLandscapeIndicator(int count, int index) {
        mLandscapeIndicator.setMultiSelectable(false);
        mLandscapeIndicator.setItemCount(count);
        mLandscapeIndicator.setSelectIndex(index);
        mLandscapeIndicator.requestLayout();
    }

    /**
     * Same sequence as the landscape version, applied to the portrait page indicator.
     */
    public final void updatePortraitIndicator(int count, int index) {
        mPageIndicator.setMultiSelectable(false);
        mPageIndicator.setItemCount(count);
        mPageIndicator.setSelectIndex(index);
        mPageIndicator.requestLayout();
    }

    public void startPlayWithCallback(boolean isSelect, PlayItem play_param) {
        mHost.highlightWindow(isSelect, play_param);
    }

    public void startPreview() {
        mHost.startPreview();
    }

    /**
     * Reports the host's isMultiWindow value; onClick uses it to choose the page count and to skip
     * resetting the current page.
     */
    public boolean isPreviewing() {
        return mHost.isMultiWindow();
    }

    public void stopAllPlay() {
        mHost.showToolbarIfIdle();
    }

    public void refreshPlayback() {
        mHost.resetToolbarIcons();
    }

    public void stopLiveView() {
        mHost.stopLiveView();
    }

    public void requestRefresh() {
        mHost.refreshLayout();
    }

    /**
     * The dots-or-text rule checks only orientation, so it applies to tablets in portrait as well.
     * Example: count 6 in portrait on page index 0 hides the dots and shows "1/6"; count 3 shows
     * three dots instead. The tablet text is updated only when already visible.
     */
    public void updatePageCount(int count) {
        // more than four pages on a phone: show "current/total" text instead of dots
        if (count > 4 && !CustomApplication.getInstance().getMonitor().isLandscape()) {
            mPageIndicator.setVisibility(View.GONE);
            mPageNumText.setVisibility(View.VISIBLE);
            mPageNumText.setText(String.format("%d/%d", mWindowGroup.getCurrentPage() + 1, count));
        } else {
            if (CustomApplication.getInstance().getMonitor().isLandscape()) {
                updateLandscapeIndicator(count, mWindowGroup.getCurrentPage());
            } else {
                mPageNumText.setVisibility(View.GONE);
                mPageIndicator.setVisibility(View.VISIBLE);
                updatePortraitIndicator(count, mWindowGroup.getCurrentPage());
            }
        }
        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            if (mIndicatorText.getVisibility() == View.VISIBLE) {
                mIndicatorText.setText(String.format("%d/%d", mWindowGroup.getCurrentPage() + 1, count));
            }
        }
    }

    /**
     * Updates only the views that are already visible, so the dots-or-text choice made by
     * updatePageCount holds. The total comes from getScreenCount: index 2 with 7 screens gives
     * "3/7". In landscape only the landscape indicator changes.
     */
    public void updatePageIndex(int index) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            mLandscapeIndicator.setSelectIndex(index);
        } else {
            if (mPageIndicator.getVisibility() == View.VISIBLE) {
                mPageIndicator.setSelectIndex(index);
            }
            if (mPageNumText.getVisibility() == View.VISIBLE) {
                mPageNumText.setText(String.format("%d/%d", index + 1, mWindowGroup.getScreenCount()));
            }
            if (CustomApplication.getInstance().getMonitor().isTablet()) {
                if (mIndicatorText.getVisibility() == View.VISIBLE) {
                    mIndicatorText.setText(String.format("%d/%d", index + 1, mWindowGroup.getScreenCount()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Looked up on every click, even for the portrait and landscape page buttons that do not
        // use it.
        ImageButton splitModeBtn = getPortraitToolbar().getItemView(Toolbar.ActionType.SCREEN_MODE);
        // The portrait and landscape buttons only set the mode and the selection. The screen popup
        // cases also close the popup, update the toolbar icon and notify the listener. Any other
        // id leaves mPageMode as it was.
        switch (v.getId()) {
            case R.id.liveview_page_one_img: {
                mPageMode = 1;
                selectPortraitPageOne();
                break;
            }
            case R.id.liveview_page_four_img: {
                mPageMode = 2;
                selectPortraitPageFour();
                break;
            }
            case R.id.liveview_page_nine_img: {
                mPageMode = 3;
                selectPortraitPageNine();
                break;
            }
            case R.id.liveview_page_sixteen_img: {
                mPageMode = 4;
                selectPortraitPageSixteen();
                break;
            }
            case R.id.landscape_page_one: {
                mPageMode = 1;
                selectLandscapePageOne();
                break;
            }
            case R.id.landscape_page_four: {
                mPageMode = 2;
                selectLandscapePageFour();
                break;
            }
            case R.id.landscape_page_nine: {
                mPageMode = 3;
                selectLandscapePageNine();
                break;
            }
            case R.id.landscape_page_sixteen: {
                mPageMode = 4;
                selectLandscapePageSixteen();
                break;
            }
            case R.id.screen_one_image: {
                mPageMode = 1;
                selectScreenModeOne();
                mScreenPopup.dismiss();
                splitModeBtn.setBackgroundResource(R.drawable.toolbar_split_one_selector);
                if (modeListener != null) {
                    modeListener.onPageModeSelected(mPageMode);
                }
                break;
            }
            case R.id.screen_four_image: {
                mPageMode = 2;
                selectScreenModeFour();
                mScreenPopup.dismiss();
                splitModeBtn.setBackgroundResource(R.drawable.toolbar_split_four_selector);
                if (modeListener != null) {
                    modeListener.onPageModeSelected(mPageMode);
                }
                break;
            }
            case R.id.screen_nine_image: {
                mPageMode = 3;
                selectScreenModeNine();
                mScreenPopup.dismiss();
                splitModeBtn.setBackgroundResource(R.drawable.toolbar_split_nine_selector);
                if (modeListener != null) {
                    modeListener.onPageModeSelected(mPageMode);
                }
                break;
            }
            case R.id.screen_sixteen_image: {
                mPageMode = 4;
                selectScreenModeSixteen();
                mScreenPopup.dismiss();
                splitModeBtn.setBackgroundResource(R.drawable.toolbar_split_sixteen_selector);
                if (modeListener != null) {
                    modeListener.onPageModeSelected(mPageMode);
                }
                break;
            }
        }
        // Runs only when the mode differs from the window group's, which can also happen after
        // setPageMode with a non-matching id. The previous mode is saved before the new one is
        // applied and written to SystemConfig.
        if (mPageMode != mWindowGroup.getWindowMode()) {
            mWindowGroup.setLastWindowMode(mWindowGroup.getWindowMode());
            mWindowGroup.setWindowMode(mPageMode);
            SystemConfig.getInstance().setWindowMode(mPageMode);
            // Asked only after the new mode is stored in the WindowGroup and in SystemConfig.
            int playSize = mHost.getChannelManager().getPageCount(isPreviewing());
            updatePageCount(playSize);
            if (!isPreviewing()) {
                int count = mHost.getChannelManager().getPlayCount();
                // a page in mode n holds n * n windows
                int lenth = count / (mPageMode * mPageMode);
                mHost.getChannelManager().setCurrentPage(lenth);
            }
            mHost.refreshHost();
        }
    }

    // consume touches on the landscape overlays so they do not reach the views below
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any other view returns false, so its events go through normal handling.
        if (view == mLandscapeTitleLayout || view == mLandscapeToolbarContainer
                || view == mLandscapeControlBar) {
            return true;
        }
        return false;
    }

    /**
     * The host's activity, used for resources by the toolbar setup and showPortraitLayout; it is
     * null while the host is detached.
     */
    public Context getContext() {
        return mHost.getActivity();
    }

    /**
     * Appends without clearing, so a second call would duplicate every item. Tablets get
     * SCREEN_MODE and SCALE_MODE ahead of the shared ten, giving 12 portrait items. The landscape
     * list always has the same ten, without those two.
     */
    public final void populateToolbarItems() {
        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.SCREEN_MODE, R.drawable.toolbar_split_one_selector));
            mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.SCALE_MODE, R.drawable.toolbar_scale_bespread_selector));
        }
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.CAPTURE_PIC, R.drawable.liveview_capturepic_selector));
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.RECORD, R.drawable.liveview_record_selector));
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.PTZ, R.drawable.liveview_ptz_selector));
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.QUALITY, R.drawable.liveview_quality_selector));
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.STOP_ALL, R.drawable.liveview_stop_selector));
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.SOUND, R.drawable.liveview_sound_selector));
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.VOICE_TALK, R.drawable.liveview_voicetalk_selector));
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ALARM, R.drawable.liveview_alarm_selector));
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ENLARGE, R.drawable.liveview_enlarge_selector));
        mPortraitToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.FISHEYE, R.drawable.liveview_fisheye_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.CAPTURE_PIC, R.drawable.landscape_capturepic_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.RECORD, R.drawable.landscape_record_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.PTZ, R.drawable.landscape_ptz_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.QUALITY, R.drawable.landscape_quality_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.STOP_ALL, R.drawable.landscape_stop_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.SOUND, R.drawable.landscape_sound_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.VOICE_TALK, R.drawable.landscape_voicetalk_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ALARM, R.drawable.landscape_alarm_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ENLARGE, R.drawable.landscape_enlarge_selector));
        mLandscapeToolbarItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.FISHEYE, R.drawable.landscape_fisheye_selector));
    }

    public LinearLayout getPtzFrame() {
        return mPtzFrame;
    }

    public RelativeLayout getPtzPopFrame() {
        return mPtzPopFrame;
    }

    public LinearLayout getQualityFrame() {
        return mQualityFrame;
    }

    public LinearLayout getFisheyeFrame() {
        return mFisheyeFrame;
    }

    public LayoutPopup getScreenPopup() {
        return mScreenPopup;
    }

    public LayoutPopup getQualityPopup() {
        return mQualityPopup;
    }

    public LayoutPopup getScalePopup() {
        return mScalePopup;
    }

    public WindowGroup getWindowGroup() {
        return mWindowGroup;
    }

    /**
     * Returns null when the host's activity has no page manager.
     */
    public FrameLayout getContentTitleFrame() {
        if (mHost.getRootActivity().getPageManager() != null) {
            return mHost.getRootActivity().getPageManager().getWrapLayout();
        } else {
            return null;
        }
    }

    public ImageView getRightButton() {
        return mRightButton;
    }

    /**
     * Null on phones, because bindTitleBar binds it only on tablets.
     */
    public FrameLayout getLeftButton() {
        return mLeftButton;
    }

    public ImageView getDeleteImage() {
        return mDeleteImage;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public LinearLayout getLandscapeFisheyeFrame() {
        return mLandscapeFisheyeControlFrame;
    }

    public LinearLayout getLandscapePtzFrame() {
        return mLandscapePtzControlFrame;
    }

    public LinearLayout getLandscapeQualityFrame() {
        return mLandscapeQualityControlFrame;
    }

    public ImageView getLandscapeDeleteImage() {
        return mLandscapeDeleteImage;
    }

    public TextView getLandscapeTitleText() {
        return mLandscapeTitleText;
    }

    /**
     * Valid only after setupLandscapeToolbar has bound the container.
     */
    public Toolbar getLandscapeToolbar() {
        return mLandscapeToolbarContainer.getToolbar();
    }
}
