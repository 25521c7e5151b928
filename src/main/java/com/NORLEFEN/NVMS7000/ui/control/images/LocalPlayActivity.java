/*
 * Plays a single local video file full-screen and lets the user pause, resume, seek, capture still
 * frames and toggle controls, then returns to the images screen. onCreate reads the file path and
 * list position from the intent extras, binds views and listeners, and hands end-of-playback and
 * data callbacks to the VideoPlayer. Playback starts from a runnable posted in onResume.
 * updateControls maps the player state to button visibility, the wake lock and the keyguard. A
 * ProgressTask polls every 200 ms to move the seek bar and auto-hide the controls, and a
 * CaptureTask grabs frames off the UI thread and bumps the title counter. The static helpers give
 * the inner tasks and outside callback classes access to private behaviour.
 */
package com.NORLEFEN.NVMS7000.ui.control.images;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.player.core.VideoPlayer;
import app.player.controller.DisplayManager;
import app.core.ActivityTracker;
import app.images.LocalPlayCallback;
import app.images.LocalPlayListCallback;
import app.images.LocalPlayRunnable;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;
import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;

import app.player.surface.model.FireDetectResult;
import app.player.surface.model.HeatImageResult;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LocalPlayActivity extends Activity implements OnClickListener, SeekBar.OnSeekBarChangeListener, AnimationListener
{
    /**
     * Path handed to player.play; it comes from the "file_path" extra and is not checked here, so
     * a null or bad path only shows up as a failed play.
     */
    public String filePath;
    public CustomSurfaceView surfaceView;


    /**
     * Position shown in the title as "currentIndex/totalCount"; a successful capture increments
     * both.
     */
    public int currentIndex;
    public int totalCount;

    public Button backButton;
    public TextView titleText;
    public TextView playedTimeText;
    public TextView totalTimeText;

    public SeekBar progressSeekBar;
    public ImageView flashImage;

    public RelativeLayout rootLayout;
    public RelativeLayout navigationBarLayout;
    public LinearLayout progressLayout;
    public LinearLayout toolbarLayout;
    public RelativeLayout playWindowLayout;
    public LinearLayout toolbarBlankLeft;
    public LinearLayout toolbarBlankRight;
    public Button startPlayButton;
    public Button playPauseButton;
    public Button captureButton;
    public Button soundButton;
    /**
     * Total play time in the same units as the seek bar. It starts at 1 so the seek ratio in
     * onStopTrackingTouch has a non-zero divisor before startPlaybackNow overwrites it.
     */
    public int duration = 1;

    public boolean controlsHidden = false;
    /**
     * True while the user drags the seek bar, so updateProgress stops moving the thumb under their
     * finger.
     */
    public boolean seekingByUser = false;
    /**
     * Wall-clock millis of the last touch; updateProgress hides the controls once 10 s pass
     * without a newer one.
     */
    public long lastTouchTime;

    /**
     * Navigation bar height read from the inflated layout in bindViews, kept so each orientation
     * layout can derive its bar height from the original value rather than a previously halved
     * one.
     */
    public int savedNavBarHeight;

    /**
     * Set in onPause when playback was running, so onResume resumes it only in that case.
     */
    public boolean pausedWhilePlaying = false;
    public VideoPlayer player = new VideoPlayer();

    /**
     * Guards against overlapping captures; set in onCaptureClicked and cleared when CaptureTask
     * finishes.
     */
    public boolean capturing = false;
    public final Animation flashAnimation = new AlphaAnimation(1.0f, 0.0f);
    public final MediaPlayer shutterPlayer = new MediaPlayer();
    public ProgressTask progressTask;
    /**
     * Frame rate read from the player in configureSurface and cached here.
     */
    public int frameRate = 0;
    public boolean keyguardDisabled = false;
    private KeyguardManager.KeyguardLock keyguardLock;
    public Handler handler;

    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;

    /**
     * Splits a second count into hours, minutes and seconds; for example 3725 gives 1 h, 2 min, 5
     * s and prints "01:02:05". Hours above 99 simply print with more digits.
     */
    public final String formatTime(long seconds) {
        int hours = (int) (seconds / 3600);
        int minutes = (int) (seconds % 3600 / 60);
        int secs = (int) (seconds % 60);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * Passes currentIndex minus one, so a title of "3/10" opens the images view at index 2. This
     * activity then finishes, so back navigation does not return here.
     */
    public final void openImagesView() {
        Bundle mExtras1 = new Bundle();
        mExtras1.putInt("current_image_index", currentIndex - 1);
        Intent mIntent1 = new Intent(LocalPlayActivity.this, ImagesViewActivity.class);
        mIntent1.putExtras(mExtras1);
        startActivity(mIntent1);
        finish();
    }

    /**
     * Reachable from outside through configureSurfaceFromTask. It stores the player's frame rate
     * and hands the two result lists, the surface's current size and the display height to the
     * custom surface for drawing.
     */
    public final void configureSurface(List<FireDetectResult> muxList, List<HeatImageResult> usedMuxList) {
        int inFrameRate = player.getFrameRate();

        frameRate = inFrameRate;
        float currentWidth = surfaceView.getWidth();
        float currentHeight = surfaceView.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height_pixel = dm.heightPixels;
        surfaceView.updateData(muxList, usedMuxList);
        surfaceView.setScale(currentWidth, currentHeight);
        surfaceView.setWindowMode(1);
        surfaceView.setPlayType(1);
        surfaceView.setFilePlayHeight(height_pixel);
        surfaceView.setCurrentFrameRate(inFrameRate);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a fixed orientation only when the monitor reports landscape lock; otherwise the
        // activity follows the device.
        if (CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
            setRequestedOrientation(6);
        }
        setContentView(com.NORLEFEN.NVMS7000.R.layout.localplay_activity);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here; updateControls acquires it while playing and
        // releases it in every other state.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, LocalPlayActivity.class.getName());
        // The intent must carry extras. A missing "current_index" or "all_count" reads as 0.
        Bundle extras = this.getIntent().getExtras();
        currentIndex = extras.getInt("current_index");
        totalCount = extras.getInt("all_count");

        filePath = extras.getString("file_path");
        flashAnimation.setDuration(300);
        handler = new Handler();
        // bindViews must run after the index and count are read, because it writes them into the
        // title, and after setContentView so the finds succeed.
        bindViews();
        bindListeners();
        recordTouchTime();
        ActivityTracker.getInstance().addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the images view at the current index instead of just finishing.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            openImagesView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientationLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied here as well as on configuration changes so the first layout matches the
        // orientation at start.
        applyOrientationLayout();
        CustomApplication application = CustomApplication.getInstance();
        // When the application reports ready, a password screen is launched on top each time this
        // activity becomes visible.
        if (application.isReady()) {
            startActivity(new Intent(this, VerifyPasswordActivity.class));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Any non-idle player is stopped, which also cancels the progress task, before the
        // activity goes away.
        if (0 != player.getState()) {
            stopPlayback();
            this.pausedWhilePlaying = false;
        }
        // Undoes disableKeyguard3 so the lock screen is restored after leaving.
        if (null != keyguardLock) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        // Only a playing player is paused, and the flag records that it was, so a user-paused
        // video stays paused after onResume.
        if (1 == player.getState()) {
            playIfReady();
            pausedWhilePlaying = true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An idle player means playback has not started yet. The start is posted 20 ms later
        // rather than run inside onResume.
        if (0 == player.getState()) {
            handler.postDelayed(new LocalPlayRunnable(this), 20);
        } else if (pausedWhilePlaying) {
            resumePlayback();
            pausedWhilePlaying = false;
        }
    }
    public final void bindViews() {
        backButton = (Button) findViewById(R.id.localplay_back_btn);
        titleText = (TextView) findViewById(R.id.localplay_navigationbar_title);
        playedTimeText = (TextView) findViewById(R.id.localplay_played_time_textview);
        totalTimeText = (TextView) findViewById(R.id.localplay_total_time_textview);
        progressSeekBar = (SeekBar) findViewById(R.id.localplay_progress_seekbar);
        rootLayout = (RelativeLayout) findViewById(R.id.localplay_root_layout);
        surfaceView = (CustomSurfaceView) findViewById(R.id.localplay_surfaceview);
        flashImage = (ImageView) findViewById(R.id.localplay_flash_imageview);
        startPlayButton = (Button) findViewById(R.id.localplay_startplaybtn);
        playPauseButton = (Button) findViewById(R.id.localplay_play_pause_btn);
        captureButton = (Button) findViewById(R.id.localplay_capture_btn);
        soundButton = (Button) findViewById(R.id.localplay_sound_btn);
        navigationBarLayout = (RelativeLayout) findViewById(R.id.localplay_navigationbar_layout);
        progressLayout = (LinearLayout) findViewById(R.id.localplay_progress_layout);
        toolbarLayout = (LinearLayout) findViewById(R.id.localplay_toolbar_layout);
        playWindowLayout = (RelativeLayout) findViewById(R.id.localplay_playwindow_layout);
        toolbarBlankLeft = (LinearLayout) findViewById(R.id.localplay_toolbar_blank_layout_left);
        toolbarBlankRight = (LinearLayout) findViewById(R.id.localplay_toolbar_blank_layout_right);
        // The title is filled once here; later changes come only from CaptureTask.
        String ruel = String.format(Locale.getDefault(), "%d/%d", currentIndex, totalCount);
        titleText.setText(ruel);
        // Read before applyOrientationLayout can change the height, so it holds the layout's
        // original value.
        savedNavBarHeight = ((LayoutParams) navigationBarLayout.getLayoutParams()).height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere resets the auto-hide timer before the views handle it.
        recordTouchTime();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekingByUser = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = progressSeekBar.getProgress();
        String playTime = formatTime(progress);
        playedTimeText.setText(playTime);
        // Converts the thumb position to a fraction of the total, for example 30 of 120 gives
        // 0.25, and seeks by that ratio.
        player.seekByRatio(progress * 1.0 / duration);
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
        }
        // The flag is cleared only after the pause above, so the thumb keeps the user's value
        // until then.
        seekingByUser = false;
    }

    public final void recordTouchTime() {
        lastTouchTime = Calendar.getInstance().getTimeInMillis();
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
        startPlayButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);

        rootLayout.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
        flashAnimation.setAnimationListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The player reports playback end and decoded data through these callback objects, which
        // reach back into this activity through the static helpers below.
        player.setEndCallback(new LocalPlayCallback(this));
        player.setDataCallback(new LocalPlayListCallback(this));

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The white flash image is shown only while the 300 ms fade animation runs.
        flashImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        flashImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Runs on the UI thread about every 200 ms from ProgressTask. The time and thumb move only
     * while playing, but the auto-hide check runs in every state.
     */
    public final void updateProgress() {
        if (1 == player.getState()) {
            int progress = player.getPlayPosition();
            String playTime = formatTime(progress);
            playedTimeText.setText(playTime);
            if (!seekingByUser) {
                progressSeekBar.setProgress(progress);
            }
        }
        if (!controlsHidden) {
            long now = Calendar.getInstance().getTimeInMillis();
            // Controls hide after 10000 ms without a touch; controlsHidden keeps this from
            // repeating until they are shown again.
            if (now - lastTouchTime >= 10000)
            {
                hideControls();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id. Both the root layout and the surface toggle the controls.
        if (backButton.getId() == v.getId()) {
            onBackButtonClicked();
        } else if (startPlayButton.getId() == v.getId()) {
            onStartPlayClicked();
        } else if (playPauseButton.getId() == v.getId()) {
            onPlayPauseClicked();
        } else if (captureButton.getId() == v.getId()) {
            onCaptureClicked();
        } else if (soundButton.getId() == v.getId()) {
            toggleSound(false);
        } else if (rootLayout.getId() == v.getId() || surfaceView.getId() == v.getId()) {
            onSurfaceClicked();
        }
    }

    public final void onBackButtonClicked() {
        openImagesView();
    }

    public final void goBackToImages() {
        openImagesView();
    }

    public final void onStartPlayClicked() {
        // A paused player resumes from where it stopped; any other state starts the file from the
        // beginning. The start button is hidden while playing, so the playing case is not normally
        // reached here.
        if (2 == player.getState()) {
            resumePlayback();
        } else {
            startPlaybackNow();
        }
    }

    public final void onPlayPauseClicked() {
        // Acts as a toggle: playing pauses, paused resumes, and idle does nothing.
        if (1 == player.getState()) {
            playIfReady();
        } else if (2 == player.getState()) {
            resumePlayback();
        }
    }

    public final void playIfReady() {
        // Calls player.pause and refreshes the controls only when the player accepts the call.
        if (!player.pause()) {
            return;
        }
        updateControls();
    }

    public final void resumePlayback() {
        // Controls refresh only when the player accepts the resume; otherwise the UI keeps its
        // current state.
        if (!player.resume()) {
            return;
        }
        updateControls();
    }

    public final void onCaptureClicked() {
        if (surfaceView != null) {
            // Capture is refused while the secondary display manager is active on this surface.
            if (DisplayManager.getSecondary().isActive(surfaceView)) {
                ToastHelper.showToast(LocalPlayActivity.this,
                        R.string.kNotSupportCaptureAndEnlargeAndFisheye,
                        Toast.LENGTH_SHORT);
                return;
            }
        }
        if (0 == player.getState()) {
            return;
        }
        // A second tap during a capture is dropped until CaptureTask's onPostExecute clears the
        // flag.
        if (this.capturing) {
            return;
        }
        this.capturing = true;
        // The grab runs on the thread pool; the flash and shutter sound start at once without
        // waiting for its result.
        new CaptureTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        flashImage.startAnimation(flashAnimation);
        playShutterSound();
    }

    public final void playShutterSound() {
        try {
            // reset returns the reused MediaPlayer to its idle state, which setDataSource requires
            // after an earlier shot.
            this.shutterPlayer.reset();
            final AssetFileDescriptor descriptor = getResources().openRawResourceFd(
                    R.raw.paizhao);

            this.shutterPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor can be closed once setDataSource has its offset and length. prepare
            // is synchronous, so start follows directly.
            descriptor.close();
            this.shutterPlayer.prepare();
            this.shutterPlayer.start();
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the button's selected state, not the player. Deselecting happens only when
     * player.isReady is true, and selecting only when player.isFinished is true; otherwise the tap
     * is ignored.
     */
    public final void toggleSound(boolean needSetPlayerVlaue) {
        if (this.soundButton.isSelected()) {
            if (!player.isReady()) {
                return;
            }
            this.soundButton.setSelected(false);
        } else {
            if (!player.isFinished()) {
                return;
            }
            this.soundButton.setSelected(true);
        }
    }

    /**
     * Called each time playback enters the playing state. The flag makes the keyguard lock be
     * created and disabled once per activity, and onDestroy re-enables it.
     */
    public final void disableKeyguard3() {
        if (keyguardDisabled) {
            return;
        }
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = km.newKeyguardLock(LocalPlayActivity.class.getSimpleName());
        keyguardLock.disableKeyguard();
        keyguardDisabled = true;
    }

    public final boolean startPlaybackNow() {
        // On failure the user sees a toast, and the wake lock is released in case an earlier play
        // had acquired it.
        if (!player.play(filePath, surfaceView.getHolder())) {
            Toast.makeText(LocalPlayActivity.this, R.string.kPlayFail, Toast.LENGTH_SHORT).show();
            releaseWakeLock();
            return false;
        }
        if (null != this.soundButton) {
            // The sound button's selected state starts out matching whether the file has an audio
            // track.
            this.soundButton.setSelected(player.hasAudio());
        }
        // The total time becomes the seek bar maximum, so bar positions and play positions share
        // one unit.
        duration = (int) player.getTotalTime();
        totalTimeText.setText(formatTime(duration));
        progressSeekBar.setMax(duration);
        updateControls();
        // A new polling task starts on each successful play; stopPlayback is the place that
        // cancels it.
        progressTask = new ProgressTask();
        progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }

    public final void stopPlayback() {
        if (null != progressTask) {
            // cancel(false) does not interrupt the sleep; the loop notices the flag within about
            // 200 ms and exits.
            progressTask.cancel(false);
            progressTask = null;
        }
        if (0 != player.getState()) {
            player.stop();
            updateControls();
        }
    }

    // Player states: 0 idle, 1 playing, 2 paused.
    public final void updateControls() {
        // Only the playing state holds the wake lock and disables the keyguard; idle, paused and
        // any unknown state release the lock.
        switch (player.getState()) {
            case 0:
                startPlayButton.setVisibility(View.VISIBLE);
                this.playedTimeText.setVisibility(View.INVISIBLE);
                this.totalTimeText.setVisibility(View.INVISIBLE);
                this.playPauseButton.setSelected(false);
                releaseWakeLock();
                break;
            case 1:
                acquireWakeLock();
                disableKeyguard3();
                startPlayButton.setVisibility(View.INVISIBLE);
                this.playedTimeText.setVisibility(View.VISIBLE);
                this.totalTimeText.setVisibility(View.VISIBLE);
                this.playPauseButton.setSelected(false);
                break;
            // The time labels are left visible when paused, so the position stays on screen.
            case 2:
                releaseWakeLock();
                startPlayButton.setVisibility(View.VISIBLE);
                this.playPauseButton.setSelected(true);
                break;
            default:
                releaseWakeLock();
                break;
        }
    }

    public final void applyOrientationLayout() {
        // Landscape lock takes priority over the real orientation. It gives fullscreen, the full
        // navigation bar, a window filling the parent, and the progress bar above the toolbar.
        if (CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((LayoutParams) navigationBarLayout.getLayoutParams()).height = savedNavBarHeight;
            backButton.setVisibility(View.VISIBLE);
            LayoutParams params = (LayoutParams) playWindowLayout.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            playWindowLayout.setLayoutParams(params);
            LayoutParams progressLayoutParams = (LayoutParams) progressLayout.getLayoutParams();
            progressLayoutParams.addRule(RelativeLayout.ABOVE, R.id.localplay_toolbar_layout);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ((LayoutParams) navigationBarLayout.getLayoutParams()).height = savedNavBarHeight / 2;
            backButton.setVisibility(View.GONE);
            LayoutParams progressLayoutParams = (LayoutParams) progressLayout.getLayoutParams();
            progressLayoutParams.addRule(RelativeLayout.BELOW, R.id.localplay_navigationbar_layout);
            LayoutParams params = (LayoutParams) playWindowLayout.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            playWindowLayout.setLayoutParams(params);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((LayoutParams) navigationBarLayout.getLayoutParams()).height = savedNavBarHeight;
            backButton.setVisibility(View.VISIBLE);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            LayoutParams params = (LayoutParams) playWindowLayout.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            // In portrait the play window is three quarters of the screen width tall, for example
            // 1080 px wide gives 810 px, a 4:3 area. The progress bar sits below it.
            params.height = (int) (dm.widthPixels * 0.75f);
            playWindowLayout.setLayoutParams(params);
            LayoutParams progressLayoutParams = (LayoutParams) progressLayout.getLayoutParams();
            progressLayoutParams.addRule(RelativeLayout.BELOW, R.id.localplay_playwindow_layout);
            toolbarBlankLeft.setVisibility(View.GONE);
            toolbarBlankRight.setVisibility(View.GONE);
            // Portrait removes the toolbar spacers entirely and returns early, so only the two
            // landscape branches reach the INVISIBLE spacers below.
            return;
        } else {
            return;
        }
        // INVISIBLE rather than GONE keeps the spacers' room in the toolbar in landscape.
        toolbarBlankLeft.setVisibility(View.INVISIBLE);
        toolbarBlankRight.setVisibility(View.INVISIBLE);
    }

    public final void onSurfaceClicked() {
        // While the surface is transformed, a tap clears the zoom listener instead of toggling the
        // controls.
        if (surfaceView.isTransformed())
        {
            this.surfaceView.setOnZoomListener(null);
            return;
        }
        if (!controlsHidden) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Hiding the bars switches the root background to black so the video stands alone;
     * showControls restores the list background.
     */
    public final void hideControls() {
        this.navigationBarLayout.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.GONE);
        this.toolbarLayout.setVisibility(View.GONE);
        this.controlsHidden = true;
        this.rootLayout.setBackgroundColor(getResources().getColor(
                R.color.black));
    }

    public final void showControls() {
        this.navigationBarLayout.setVisibility(View.VISIBLE);
        this.progressLayout.setVisibility(View.VISIBLE);
        this.toolbarLayout.setVisibility(View.VISIBLE);
        this.controlsHidden = false;
        this.rootLayout.setBackgroundColor(getResources().getColor(
                R.color.list_bg_white));
    }

    public final void releaseWakeLock() {
        // isHeld checks keep release and acquire from being unbalanced, since updateControls calls
        // them on every state change.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public final void acquireWakeLock() {
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

    }

    /**
     * Polls on a pool thread. Each wake publishes progress, and the update runs updateProgress on
     * the UI thread.
     */
    private class ProgressTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            while (!isCancelled()) {
                try {
                    Thread.sleep(200);
                } catch (final InterruptedException e) {
                }
                // Checked again after the sleep so a cancel during the wait exits without one last
                // update, and releases the wake lock on the way out.
                if (isCancelled()) {
                    releaseWakeLockFromTask(LocalPlayActivity.this);
                    break;
                }
                publishProgress();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
            updateProgressFromTask(LocalPlayActivity.this);
        }
    }

    /**
     * Static access points used by the inner tasks and the callback classes; each just forwards to
     * the instance method.
     */
    public static void releaseWakeLockFromTask(LocalPlayActivity x) {
        x.releaseWakeLock();
    }

    public static VideoPlayer getPlayer(LocalPlayActivity x) {
        return x.player;
    }

    public static void updateProgressFromTask(LocalPlayActivity x) {
        x.updateProgress();
    }

    private class CaptureTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {
            // The frame grab runs off the UI thread; its boolean result reaches onPostExecute on
            // the UI thread.
            return getPlayer(LocalPlayActivity.this).capturePicture();
        }

        @Override
        public void onPostExecute(Boolean result) {
            // The guard is cleared whether or not the capture succeeded, so a failed shot does not
            // block later ones.
            setCapturing(LocalPlayActivity.this, false);
            if (result) {
                // A saved frame counts as a new item at the next position, so "3/10" becomes
                // "4/11".
                String ruel = String.format(Locale.getDefault(), "%d/%d", incrementIndex(LocalPlayActivity.this), incrementTotalCount(LocalPlayActivity.this));
                getTitleView(LocalPlayActivity.this).setText(ruel);

            }
        }
    }

    public static boolean setCapturing(LocalPlayActivity x, boolean capturing) {
        x.capturing = capturing;
        return capturing;
    }

    public static int incrementIndex(LocalPlayActivity x) {
        x.currentIndex++;
        return x.currentIndex;
    }

    public static int incrementTotalCount(LocalPlayActivity x) {
        x.totalCount++;
        return x.totalCount;
    }

    public static TextView getTitleView(LocalPlayActivity x) {
        return x.titleText;
    }

    public static boolean startPlayback(LocalPlayActivity x) {
        return x.startPlaybackNow();
    }

    public static void openImagesViewFromTask(LocalPlayActivity x) {
        x.openImagesView();
    }

    public static void configureSurfaceFromTask(LocalPlayActivity x, List<FireDetectResult> muxList, List<HeatImageResult> usedMuxList) {
        x.configureSurface(muxList, usedMuxList);
    }

    public static void goBackFromTask(LocalPlayActivity x) {
        x.goBackToImages();
    }

}
