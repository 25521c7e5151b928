/*
 * Base screen with a shared title bar and a content frame into which subclasses place their own
 * layout. onCreate loads the base layout, picks an orientation and finds the title bar views and
 * content frame. It also resets the shared main-thread handler and registers with ActivityTracker,
 * and onDestroy unregisters. Subclasses must call super.onCreate before their own setContentView,
 * because the overrides below fill contentLayout, which is null until then.
 */
package com.NORLEFEN.NVMS7000.ui.control.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ActivityTracker;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;
import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public abstract class BaseActivity extends Activity {

    /**
     * 主线程消息句柄
     */
    public static Handler mainHandler = null;

    /**
     * 根布局
     */
    public RelativeLayout rootView = null;

    /**
     * 标题栏
     */
    public ViewGroup titleBar = null;

    /**
     * 内容布局
     */
    public FrameLayout contentLayout = null;

    /**
     * 标题中间文本提示
     */
    public TextView titleText = null;

    /**
     * 标题栏左按钮
     */
    public ImageView leftButton = null;

    /**
     * 标题栏右按钮
     */
    public ImageView rightButton = null;

    /**
     * 设置屏幕方向
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls Activity's own setContentView, because this class's override would try to clear
        // contentLayout, which has not been found yet.
        super.setContentView(R.layout.base_activity);

        // 屏幕方向
        if (this instanceof SingleChannelActivity) {
            if (CustomApplication.getInstance().getMonitor().isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else {
            if (!CustomApplication.getInstance().getMonitor().isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        // 布局
        rootView = (RelativeLayout) findViewById(R.id.rootview);
        titleBar = (ViewGroup) findViewById(R.id.base_titlebar);
        contentLayout = (FrameLayout) findViewById(R.id.base_content);
        titleText = (TextView) findViewById(R.id.base_center_title);
        leftButton = (ImageView) findViewById(R.id.base_left_button);
        rightButton = (ImageView) findViewById(R.id.base_right_button);
        // Static and replaced on each onCreate of any subclass; every replacement is bound to the
        // main looper.
        mainHandler = new Handler(Looper.getMainLooper());
        ActivityTracker.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // As in SelectCountryActivity, when the application reports ready, the password screen is
        // started whenever a subclass becomes visible.
        if (CustomApplication.getInstance().isReady()) {
            startActivity(new Intent(this, VerifyPasswordActivity.class));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first means a second call replaces the content instead of stacking it on top.
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
    }

    @Override
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

}
