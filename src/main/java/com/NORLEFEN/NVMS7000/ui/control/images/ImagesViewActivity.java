/*
 * Shows a swipeable pager over every picture and video that MediaRepository holds for each device,
 * with pinch and double-tap zoom, panning, sharing through MediaStore content URIs, deletion, and
 * controls that hide themselves. onCreate runs bindViews, setupViews and then bindListeners in
 * that order, because setupViews builds the adapter and dialogs that bindListeners and onClick
 * use. currentIndex, the scaling flags, controlsHidden and shareUri are shared between the gesture
 * listeners, the dialogs and the static accessors at the end. onStart starts a ProgressTask that
 * polls every 500 ms and hides the controls after 10 seconds without a touch; onStop cancels that
 * task and may mark that the password must be verified on the next start.
 */
package com.NORLEFEN.NVMS7000.ui.control.images;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.account.impl.AccountBusiness;
import app.core.ActivityTracker;
import app.data.media.MediaRepository;
import app.images.PictureVideoFragment;
import app.logging.Logger;
import app.device.model.MediaItem;
import app.images.DeleteDialogFactory;
import app.images.ImagePagerAdapter;
import app.images.ImagesViewClearUriListener;
import app.images.ImagesViewHideRunnable;
import app.images.ImagesViewPageChangeListener;
import app.images.ImagesViewPositiveListener;
import app.images.ImagesViewRefreshCallback;
import app.images.ImagesViewSelectListener;
import app.images.ImagesViewTouchListener;
import app.ui.widget.CommonDialog;
import app.player.sdk.CloudSdkGateway;
import app.player.sdk.SdkType;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ImagesViewActivity extends Activity implements View.OnClickListener
{
    /**
     * Filled by loadItems in setupViews and handed to the adapter, so deleteCurrent removes from
     * this same list before it notifies the adapter.
     */
    public List<MediaItem> items;

    private static final String TAG = "ImagesViewActivity";
    
    /**
     * Ten seconds of no touch before hideControlsLater hides the bars, measured against
     * lastTouchTime.
     */
    private static final long DISPALY_DURATION = 10 * 1000;
    
    public ImageViewPager viewPager;
    public TextView titleText;
    public Button backButton;
    public Button shareButton;
    public Button deleteButton;
    public RelativeLayout navigationBar;
    public LinearLayout toolbarLayout;
    public LinearLayout leftBlankLayout;
    public LinearLayout rightBlankLayout;
    /**
     * Index into items of the page shown; getCurrentTouch, deleteCurrent, shareCurrentItem and
     * updateTitle all read it, and setCurrentIndex lets outside code move it.
     */
    public int currentIndex = 0;
    /**
     * Set when a pinch begins so that onScroll stops panning during the pinch; setScaling lets
     * code outside this class clear it.
     */
    public boolean scaling = false;
    public boolean scaleEnded = false;
    public GestureDetector pictureGestureDetector;
    public GestureDetector videoGestureDetector;
    public ScaleGestureDetector scaleDetector;
    public boolean controlsHidden = false;
    public boolean sharing = false;
    public CommonDialog deleteDialog;
    public CommonDialog shareDialog;
    /**
     * Layout height of the navigation bar, captured once in bindViews so applyOrientation can
     * restore it or halve it.
     */
    public int navBarHeight;

    public ImagePagerAdapter imagesAdapter;
    /**
     * Wall-clock millis of the last touch dispatched to the window, or of the last onStart.
     */
    public long lastTouchTime;

    /**
     * Used only by isDoubleClick to debounce the share button.
     */
    public long lastTapTime;

    public ProgressTask progressTask;
    /**
     * Written by shareCurrentItem and read by shareItem; setShareUri lets code outside this class
     * replace it.
     */
    public Uri shareUri;

    public View.OnTouchListener touchListener = new ImagesViewTouchListener(this);

    public ViewPager.OnPageChangeListener pageChangeListener = new ImagesViewPageChangeListener(this);

    /**
     * Pinch zoom on the current page's ImageViewTouch; it keeps the computed scale and the last
     * focus point so onScaleEnd can clamp the zoom to the view's limits.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        /**
         * Gives the outer activity to the ImagesViewHideRunnable, which receives this listener.
         */
        public final ImagesViewActivity activity = ImagesViewActivity.this;

        public float lastFocusX;

        public float lastFocusY;

        public float currentScale;

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            Logger.debug(TAG, "Picture Scale gesture onScale");
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            ImageViewTouch touch = getCurrentTouch();
            if (touch == null)
            {
                return true;
            }
            // Target scale is the view's scale times the frame's factor, e.g. 2.0 × 1.1 = 2.2.
            currentScale = touch.getScale() * detector.getScaleFactor();
            lastFocusX = focusX;
            lastFocusY = focusY;
            if (detector.isInProgress())
            {
                touch.zoomTo(currentScale, lastFocusX, lastFocusY);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            Logger.debug(TAG, "Picture Scale gesture onScaleStart");
            scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector)
        {
            Logger.debug(TAG, "Picture Scale gesture onScaleEnd");
            ImageViewTouch touch = getCurrentTouch();
            if (touch == null)
            {
                return;
            }
            
            Logger.debug(TAG, "currentScale: " + currentScale + ", maxZoom: " + touch.maxZoom);
            // Past maxZoom: for example currentScale 6 with maxZoom 4 gives ratio 1.5, so
            // animateZoom gets 1.5 and 1, and the view then settles at 4.
            if(currentScale > touch.maxZoom)
            {
                float ratio = currentScale/touch.maxZoom;
                touch.animateZoom(ratio, 1F, lastFocusX, lastFocusY);
                currentScale = touch.maxZoom;
                touch.settleZoom(currentScale, lastFocusX, lastFocusY);
            }
            else if(currentScale < touch.minZoom)
            {
                touch.animateZoom(currentScale, touch.minZoom, lastFocusX, lastFocusY);
                currentScale = touch.minZoom;
                touch.settleZoom(currentScale, lastFocusX, lastFocusY);
            }
            else
            {
                touch.zoomTo(currentScale, lastFocusX, lastFocusY);
            }
            
            // The image is re-centred on both axes, and 300 ms later an ImagesViewHideRunnable
            // built from this listener is posted on the view.
            touch.center(true, true);
            touch.postDelayed(new ImagesViewHideRunnable(this), 300);
        }
    }

    /**
     * Gestures on picture pages: double tap switches between zoomed and reset, a drag pans, and a
     * confirmed single tap toggles the bars.
     */
    private class PictureGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDoubleTap(MotionEvent event)
        {
            Logger.debug(TAG, "Picture gesture onDoubleTap");
            ImageViewTouch touch = getCurrentTouch();
            if (touch == null)
            {
                return true;
            }

            // Two policies. With baseScale below 1, a scale above 2 resets to 1 and anything else
            // zooms to 3 at the tap. Otherwise the threshold is the midpoint of the limits: with
            // min 1 and max 4, a scale of 3 resets and a scale of 2 zooms to 4 at the tap.
            if (touch.baseScale < 1)
            {
                if (touch.getScale() > 2F)
                {
                    touch.zoomToScale(1f);
                }
                else
                {
                    touch.zoomToPoint(3F, event.getX(), event.getY());
                }
            }
            else
            {
                if (touch.getScale() > (touch.minZoom + touch.maxZoom) / 2)
                {
                    touch.zoomToScale(1f);
                }
                else
                {
                    touch.zoomToPoint(touch.maxZoom, event.getX(), event.getY());
                }
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
        {
            Logger.debug(TAG, "Picture gesture onScroll");
            // Panning during a pinch would fight the zoom, so the scroll is swallowed.
            if (scaling)
            {
                return true;
            }
            ImageViewTouch touch = getCurrentTouch();
            if (touch == null)
            {
                return true;
            }
            // GestureDetector reports distance as previous minus current position, so it is
            // negated to move the image with the finger.
            touch.panBy(-distanceX, -distanceY);
            // Re-centring after each pan step keeps the image from being dragged out of bounds on
            // an axis it doesn't fill.
            touch.center(true, true);
            return true;
        }

        /**
         * Fires only once the double-tap window has passed, so a double tap zooms without also
         * toggling the bars.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent arg0)
        {
            Logger.debug(TAG, "Picture gesture onSingleTapConfirmed");
            toggleControls();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0)
        {
            Logger.debug(TAG, "Picture gesture onSingleTapUp");
            return super.onSingleTapUp(arg0);
        }
    }

    /**
     * Video pages only toggle the bars on a confirmed single tap.
     */
    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent arg0)
        {
            Logger.debug(TAG, "Video gesture onSingleTapConfirmed");
            toggleControls();
            return true;
        }
    }

    /**
     * Every touch reaching the window resets the idle timer, whichever child view consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        recordTouchTime();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Needs setContentView first; the casts assume the layout types declared in
     * images_view_activity.
     */
    public final void bindViews()
    {
        viewPager = (ImageViewPager) findViewById(R.id.images_viewpager);
        titleText = (TextView) findViewById(R.id.image_view_title);
        backButton = (Button) findViewById(R.id.image_view_back_btn);
        shareButton = (Button) findViewById(R.id.image_view_share_btn);
        deleteButton = (Button) findViewById(R.id.image_view_delete_btn);
        navigationBar = (RelativeLayout) findViewById(R.id.image_navigationbar_layout);
        toolbarLayout = (LinearLayout) findViewById(R.id.image_view_toolbar_layout);
        leftBlankLayout = (LinearLayout) findViewById(R.id.image_view_toolbar_blank_layout_left);
        rightBlankLayout = (LinearLayout) findViewById(R.id.image_view_toolbar_blank_layout_right);
        // This is the layout value from the params, not a measured height.
        navBarHeight = ((RelativeLayout.LayoutParams) navigationBar.getLayoutParams()).height;
    }

    /**
     * Needs imagesAdapter, which setupViews creates, so this must run after it; the three
     * detectors built here are exposed through the static getters.
     */
    public final void bindListeners()
    {
        viewPager.setOnPageChangeListener(pageChangeListener);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        pictureGestureDetector = new GestureDetector(this, new PictureGestureListener());
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        videoGestureDetector = new GestureDetector(this, new VideoGestureListener());
        viewPager.setOnTouchListener(touchListener);
        imagesAdapter.setListener(new ImagesViewSelectListener(this));
    }

    @Override
    public void onClick(View v)
    {
        // Back and delete are matched by view id; share is matched by reference and passes only
        // when isDoubleClick returns false, so a second tap within a second doesn't open another
        // chooser.
        if (backButton.getId() == v.getId())
        {
            closeActivity();
        }
        else if (deleteButton.getId() == v.getId())
        {
            deleteDialog.show();
        }
        else if (v == shareButton && !isDoubleClick())
        {
            shareCurrentItem();
        }
    }

    /**
     * Removes the current item from the list and from MediaRepository and refreshes the pager;
     * once the list is empty the activity finishes.
     */
    public final void deleteCurrent()
    {
        // An index outside the list does nothing.
        if (currentIndex < 0 || currentIndex >= items.size())
        {
            return;
        }

        MediaItem item = items.get(currentIndex);
        items.remove(item);
        MediaRepository.getInstance().removeItem(item);
        // currentIndex is left as it was, so after deleting item 3 of 5 the title shows 3/4 for
        // the item that moved into that slot.
        if (!items.isEmpty())
        {
            imagesAdapter.notifyDataSetChanged();
            updateTitle();
        }
        else
        {
            imagesAdapter.notifyDataSetChanged();
            finish();
        }
    }

    /**
     * Turns the item's thumbnail path into a shareable URI, then shares it or asks for
     * confirmation first.
     */
    public final void shareCurrentItem()
    {
        MediaItem item = items.get(currentIndex);
        shareUri = null;
        if (item != null && !TextUtils.isEmpty(item.getThumbnailPath()))
        {
            if (Build.VERSION.SDK_INT >= 24)
            {
                if (item.getType() == MediaItem.MediaType.VIDEO)
                {
                    shareUri = findVideoUri(this, new File(item.getThumbnailPath()));
                }
                else if (item.getType() == MediaItem.MediaType.PICTURE)
                {
                    shareUri = findImageUri(this, new File(item.getThumbnailPath()));
                }
                else
                {
                    shareUri = findFileUri(this, new File(item.getThumbnailPath()));
                }
            }
            else
            {
                shareUri = Uri.fromFile(new File(item.getThumbnailPath()));
            }
        }

        // Pictures are shared at once. For videos, when the application's foreground flag is false
        // it is set to true and the prompt dialog is shown; otherwise the video is shared
        // directly.
        if (shareUri != null)
        {
            if (item.getType() == MediaItem.MediaType.PICTURE)
            {
                shareItem(false);
            }
            else
            {
                if (!CustomApplication.getInstance().isForeground())
                {
                    CustomApplication.getInstance().setForeground(true);
                    shareDialog.show();
                }
                else
                {
                    shareItem(true);
                }
            }
        }
    }

    public final void shareItem(boolean isMovie)
    {
        // Tells onStop that the chooser, not the user leaving, is what covers the activity, so the
        // password lock isn't armed.
        sharing = true;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(isMovie ? "application/octet-stream" : "image/*");
        if (Build.VERSION.SDK_INT >= 24)
        {
            // setFlags replaces any flags with the read and write grants the content URI needs;
            // before API 24 the intent only gets a new-task flag.
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        else
        {
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        share.putExtra(Intent.EXTRA_STREAM, shareUri);
        startActivity(Intent.createChooser(share, ""));
    }

    /**
     * Opens the local player with a 1-based position and the total, e.g. index 0 of 5 sends
     * current_index 1 and all_count 5, then finishes this activity.
     */
    public final void openLocalPlayer(String path, int index)
    {
        Bundle bundle = new Bundle();
        bundle.putString("file_path", path);
        bundle.putInt("current_index", index + 1);
        bundle.putInt("all_count", items.size());
        Intent intent = new Intent(this, LocalPlayActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Description:判断是否是双击 Parameters : @return boolean true为双击，false为单击
     */
    public final boolean isDoubleClick()
    {
        // Compares with the previous call and always stores the new time, so taps 800 ms apart
        // return true and a third tap soon after also counts as double.
        long currentTime = System.currentTimeMillis();
        boolean isClick2 = false;
        if (currentTime - lastTapTime < 1000)
        {
            isClick2 = true;
        }
        lastTapTime = currentTime;
        return isClick2;
    }

    public final void updateTitle()
    {
        // 1-based position over the total, e.g. index 0 of 7 gives "1/7".
        String title = String.format(Locale.getDefault(), "%d/%d", currentIndex + 1, items.size());
        titleText.setText(title);
    }

    public final ImageViewTouch getCurrentTouch()
    {
        // Can be null, and every caller here checks for that before using it.
        return imagesAdapter.getTouchView(currentIndex);
    }

    public final void showControls()
    {
        navigationBar.setVisibility(android.view.View.VISIBLE);
        toolbarLayout.setVisibility(android.view.View.VISIBLE);
        controlsHidden = false;
        // White page background while the bars show; hideControls switches it to black.
        imagesAdapter.setBackground(getResources().getColor(R.color.list_bg_white));
    }

    public final void hideControls()
    {
        navigationBar.setVisibility(android.view.View.GONE);
        toolbarLayout.setVisibility(android.view.View.GONE);
        controlsHidden = true;
        imagesAdapter.setBackground(getResources().getColor(R.color.black));
    }

    public final void toggleControls()
    {
        if (!controlsHidden)
        {
            hideControls();
        }
        else
        {
            showControls();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locked landscape is requested before the layout is inflated.
        if (CustomApplication.getInstance().getMonitor().isLandscapeLocked())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.images_view_activity);
        // This order matters: views are bound first, then the adapter and dialogs are built, then
        // the listeners that use them are attached.
        bindViews();
        setupViews();
        bindListeners();
        // Registered with ActivityTracker here and removed in onDestroy.
        ActivityTracker.getInstance().addActivity(this);
    }

    public final void setupViews()
    {
        items = loadItems();
        // The adapter gets the monitor's screen height as its last argument and whether the screen
        // is landscape as its fit-width flag.
        int timeOut = CustomApplication.getInstance().getMonitor().getScreenHeight();
        boolean fitWidth = CustomApplication.getInstance().getMonitor().isLandscape();
        imagesAdapter = new ImagePagerAdapter(this, items, getResources().getColor(R.color.list_bg_white), fitWidth,
                timeOut);
        viewPager.setAdapter(imagesAdapter);
        imagesAdapter.notifyDataSetChanged();
        // Start page from the extra current_image_index, default 0; getExtras() must be present,
        // and a negative value becomes 0.
        currentIndex = getIntent().getExtras().getInt("current_image_index", 0);
        if (currentIndex < 0)
        {
            currentIndex = 0;
        }
        viewPager.setCurrentItem(currentIndex);
        updateTitle();

        // Both dialogs are built once and reused: the delete dialog for every delete tap and the
        // share prompt for videos, with confirm and cancel handled by the listeners passed here.
        deleteDialog = DeleteDialogFactory.createDeleteDialog(this, new ImagesViewRefreshCallback(this));
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.kPrompt));
        builder.setMessage(getResources().getString(R.string.kRecordFileShareTip));
        builder.setPositiveButton(R.string.kConfirm, new ImagesViewPositiveListener(this));
        builder.setNegativeButton(R.string.kCancel, new ImagesViewClearUriListener(this));
        shareDialog = builder.create();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the activity handles itself, so the layout is
        // reapplied here without the activity being recreated.
        applyOrientation();
    }

    // 应用屏幕方向
    public final void applyOrientation()
    {
        // Three cases. Locked landscape and unlocked landscape both go fullscreen with blank side
        // areas and fit-width pages, but unlocked landscape halves the bar and hides the back
        // button. Portrait leaves fullscreen and returns early, with the blank areas removed and
        // fit-width turned off.
        if (CustomApplication.getInstance().getMonitor().isLandscapeLocked())
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((RelativeLayout.LayoutParams) navigationBar.getLayoutParams()).height = navBarHeight;
            backButton.setVisibility(View.VISIBLE);
        }
        else
        {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                ((RelativeLayout.LayoutParams) navigationBar.getLayoutParams()).height = navBarHeight / 2;
                // 4 is View.INVISIBLE, so the button keeps its space in the bar.
                backButton.setVisibility(4);
            }
            else
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((RelativeLayout.LayoutParams) navigationBar.getLayoutParams()).height = navBarHeight;
                backButton.setVisibility(View.VISIBLE);
                leftBlankLayout.setVisibility(View.GONE);
                rightBlankLayout.setVisibility(View.GONE);
                imagesAdapter.setFitWidth(false);
                return;
            }
        }
        // Shared tail of both fullscreen branches.
        leftBlankLayout.setVisibility(View.INVISIBLE);
        rightBlankLayout.setVisibility(View.INVISIBLE);
        imagesAdapter.setFitWidth(true);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Coming back from the chooser clears the flag that shareItem set.
        sharing = false;
        applyOrientation();
        recordTouchTime();
        // A new task is made on every start because an AsyncTask can run only once; the thread
        // pool keeps its endless loop off the serial executor.
        progressTask = new ProgressTask();
        progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // 需要验证密码时，启动密码验证界面
        if (CustomApplication.getInstance().isReady())
        {
            Intent intent = new Intent(this, VerifyPasswordActivity.class);
            startActivity(intent);
        }
    }

    /** 离开前台或锁屏时，标记下次启动需要验证密码 */
    @Override
    public void onStop()
    {
        // The password lock is armed only when the app has gone to the background or the screen is
        // off while it is in front, and not when a share chooser covers it.
        super.onStop();
        if (sharing)
        {
            // 打开了分享界面不处理
            sharing = false;
        }
        else if (!CustomApplication.getInstance().getConfig().isAppForeground())
        {
            // In the background, a logged-in OPEN_SDK session is marked login-checked, and with
            // the lock enabled setReady(true) makes the next onStart open VerifyPasswordActivity.
            if (AccountBusiness.getInstance().isLoggedIn()
                    && CloudSdkGateway.getSdkType() == SdkType.OPEN_SDK_TYPE)
            {
                CustomApplication.getInstance().setLoginChecked(true);
            }

            if (CustomApplication.getInstance().getConfig().isLockEnabled())
            {
                CustomApplication.getInstance().setReady(true);
            }
        }
        else
        {
            // Still in front but the screen is off, so only the lock flag is considered.
            PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!mPowerManager.isScreenOn())
            {
                // 锁屏时标记需要验证密码
                if (CustomApplication.getInstance().getConfig().isLockEnabled())
                {
                    CustomApplication.getInstance().setReady(true);
                }
            }
        }
        // cancel(false) doesn't interrupt the sleep; the loop checks isCancelled after waking and
        // exits within about 500 ms, and the field is cleared so onStart makes a fresh task.
        progressTask.cancel(false);
        progressTask = null;
    }

    public final void closeActivity()
    {
        finish();
    }

    public final void recordTouchTime()
    {
        // Same epoch millis as System.currentTimeMillis, so the idle difference is plain
        // wall-clock time.
        lastTouchTime = ((Calendar) Calendar.getInstance()).getTimeInMillis();
    }

    public final void hideControlsLater()
    {
        // E.g. with the last touch at 0, a poll at 9,500 ms leaves the bars and one at 10,000 ms
        // hides them; nothing happens if they are already hidden.
        if (!controlsHidden && ((Calendar) Calendar.getInstance()).getTimeInMillis() - lastTouchTime >= DISPALY_DURATION)
        {
            hideControls();
        }
    }

    /**
     * Background ticker: every 500 ms it publishes progress, and AsyncTask runs onProgressUpdate
     * on the UI thread, where hideControlsLater can touch views.
     */
    private class ProgressTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public Void doInBackground(Void... params)
        {
            while (!isCancelled())
            {
                try
                {
                    // An interrupt is ignored; the loop simply checks for cancellation again.
                    Thread.sleep(500);
                }
                catch (InterruptedException ex)
                {
                }

                // Checked again after the sleep so no tick is published after cancel was called
                // during it.
                if (isCancelled())
                {
                    break;
                }

                publishProgress();
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Void... params)
        {
            hideControlsLater();
        }
    }

    /**
     * Looks up the MediaStore Files row whose DATA column equals the absolute path and builds a
     * content URI from the first row's id; returns null when there is no match or no cursor, and
     * inserts nothing.
     */
    public static Uri findFileUri(Context context, File image)
    {
        String filePath = image.getAbsolutePath();
        String[] projection = { MediaStore.Files.FileColumns._ID };
        Uri picUri = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                MediaStore.Files.FileColumns.DATA + "=? ", new String[] { filePath }, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int fileClums = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                int fileID = cursor.getInt(fileClums);
                picUri = MediaStore.Files.getContentUri("external", fileID);
            }
            cursor.close();
        }
        return picUri;
    }

    public static Uri findImageUri(Context context, File image)
    {
        String filePath = image.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
        // A matching image row gives a content URI built from its id; otherwise the file is
        // inserted through PictureVideoFragment.insertMedia if it exists on disk, and null is
        // returned if it doesn't.
        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, id + "");
        }
        else
        {
            if (cursor != null)
            {
                cursor.close();
            }
            if (image.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return PictureVideoFragment.insertMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, image);
            }
            else
            {
                return null;
            }
        }
    }

    /**
     * Same lookup for videos, but when no row matches the insert is tried without checking that
     * the file exists.
     */
    public static Uri findVideoUri(Context context, File image)
    {
        Uri uri = null;
        String filePath = image.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media._ID }, MediaStore.Video.Media.DATA + "=? ", new String[] { filePath }, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                uri = Uri.withAppendedPath(baseUri, id + "");
            }
            cursor.close();
        }

        if (uri == null)
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = PictureVideoFragment.insertMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, image);
        }
        return uri;
    }

    // 加载相册图片和录像
    public List<MediaItem> loadItems()
    {
        List<MediaItem> result = new ArrayList<MediaItem>();
        Iterable<String> deviceList = MediaRepository.getInstance().getDeviceIds();
        for (String uuid : deviceList)
        {
            List<MediaItem> mediaList = MediaRepository.getInstance().getMediaItems(uuid);
            result.addAll(mediaList);
        }
        return result;
    }
    
    /**
     * These static accessors give code outside the class a static form of access to the activity's
     * fields and actions.
     */
    public static List<MediaItem> getItems(ImagesViewActivity x)
    {
        return x.items;
    }

    public static int getCurrentIndex(ImagesViewActivity x)
    {
        return x.currentIndex;
    }

    public static void setCurrentIndex(ImagesViewActivity x, int index)
    {
        x.currentIndex = index;
    }

    public static boolean isScaling(ImagesViewActivity x)
    {
        return x.scaling;
    }

    public static void setScaling(ImagesViewActivity x, boolean scaling)
    {
        x.scaling = scaling;
    }

    public static boolean isScaleEnded(ImagesViewActivity x)
    {
        return x.scaleEnded;
    }

    public static void setScaleEnded(ImagesViewActivity x, boolean ended)
    {
        x.scaleEnded = ended;
    }

    public static GestureDetector getVideoGestureDetector(ImagesViewActivity x)
    {
        return x.videoGestureDetector;
    }

    public static GestureDetector getPictureGestureDetector(ImagesViewActivity x)
    {
        return x.pictureGestureDetector;
    }

    public static ScaleGestureDetector getScaleDetector(ImagesViewActivity x)
    {
        return x.scaleDetector;
    }

    /**
     * May return null when the adapter has no touch view for the current index.
     */
    public static ImageViewTouch getCurrentTouchView(ImagesViewActivity x)
    {
        return x.getCurrentTouch();
    }

    public static ImageViewPager getViewPager(ImagesViewActivity x)
    {
        return x.viewPager;
    }

    public static ImagePagerAdapter getImagesAdapter(ImagesViewActivity x)
    {
        return x.imagesAdapter;
    }

    public static void updateTitleOf(ImagesViewActivity x)
    {
        x.updateTitle();
    }

    public static void shareFrom(ImagesViewActivity x, boolean isMovie)
    {
        x.shareItem(isMovie);
    }

    public static void setShareUri(ImagesViewActivity x, Uri uri)
    {
        x.shareUri = uri;
    }

    public static void deleteCurrentOf(ImagesViewActivity x)
    {
        x.deleteCurrent();
    }

    /**
     * The player launch also finishes this activity.
     */
    public static void startPlayer(ImagesViewActivity x, String path, int index)
    {
        x.openLocalPlayer(path, index);
    }
}
