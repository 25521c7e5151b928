/*
 * Remote-control screen for the device held in LocalDeviceInfoActivity.currentDevice. It logs that
 * device in on create, then turns swipes and taps on the gesture area into numbered commands.
 * Touches go through a GestureDetector whose SwipeGestureListener sorts flings by dominant axis
 * and distance. Each recognised gesture starts a SendCommandTask, which calls ClickKeyBusiness off
 * the main thread and toasts the error text on failure.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.remotecontrol;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.business.ClickKeyBusiness;
import app.error.ErrorMessages;
import app.ui.remotecontrol.CloseClickListener;
import app.ui.remotecontrol.RebootClickListener;
import app.ui.remotecontrol.ShutdownClickListener;
import app.ui.widget.ToastHelper;
import app.logging.Logger;
import frame.gaia.error.ErrorRegistry;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

/**
 * 远程控制类
 */
public class RemoteControlActivity extends BaseActivity implements
        View.OnTouchListener {

    public GestureDetector gestureDetector;
    public static String TAG = RemoteControlActivity.class.getSimpleName();

    public DeviceDetail device;
    /**
     * Minimum travel, in MotionEvent pixel coordinates, along the dominant axis for a fling to
     * count as a swipe.
     */
    public final int SWIPE_MIN_DISTANCE = 40;
    public Button menuButton;
    public Button cancelButton;
    public LinearLayout gestureContent;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(R.layout.local_device_remote);
        this.gestureDetector = new GestureDetector(this,
                new SwipeGestureListener());

        initViews();

        bindListeners();

        device = LocalDeviceInfoActivity.currentDevice;

        AccountManager.getInstance().login(device);

    }

    /**
     * 初始化控件
     */
    public final void initViews() {

        menuButton = (Button) findViewById(R.id.btn_menu);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        gestureContent = (LinearLayout) findViewById(R.id.gesture_detector_content);

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.kRemoteControl);

    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        leftButton.setOnClickListener(new CloseClickListener(this));
        menuButton.setOnClickListener(new RebootClickListener(this));
        cancelButton.setOnClickListener(new ShutdownClickListener(this));
        gestureContent.setOnTouchListener(this);
        // onDown returns false, so the view's own click handling must consume ACTION_DOWN. Being
        // clickable lets it do so, and later move and up events then keep arriving for fling and
        // tap detection.
        gestureContent.setClickable(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Whether the touch is consumed is decided solely by the gesture detector's result.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Runs the ClickKeyBusiness call for one command on a background thread and reports failure on
     * the main thread.
     */
    public class SendCommandTask extends AsyncTask<Void, Void, Boolean> {

        public DeviceDetail device;
        public int command;
        public boolean succeeded;
        public String errorMessage;

        public SendCommandTask(DeviceDetail device, int command) {
            super();
            this.device = device;
            this.command = command;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // The error is described here, right after the failed call, while it is still the
            // current error in ErrorRegistry.
            succeeded = ClickKeyBusiness.getInstance().hasPermission(device, command);
            if (!succeeded)
                errorMessage = ErrorMessages.getInstance().describe(ErrorRegistry.getCurrentError());
            return succeeded;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Reads the field set in doInBackground, which holds the same value as result. On
            // success nothing is shown.
            if (!succeeded) {
                ToastHelper.makeToast(RemoteControlActivity.this,
                        errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 滑动手势监听
     */
    private class SwipeGestureListener implements
            GestureDetector.OnGestureListener {

        public boolean onDown(MotionEvent e) {
            Log.i("MyGesture", "onDown");
            return false;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            Log.i("MyGesture", "onFling");

            // Start minus end, so a positive value means the finger moved left or up. For example,
            // from y=500 to y=420 with 10 px of sideways travel, distanceY is 80, the swipe is
            // vertical and over 40, and command 15 is sent.
            float distanceX = e1.getX() - e2.getX();
            float distanceY = e1.getY() - e2.getY();

            if (Math.abs(distanceX) < Math.abs(distanceY) && Math.abs(distanceY) > SWIPE_MIN_DISTANCE) {
                if (distanceY > 0) {

                    Logger.info(TAG, "上滑");
                    new SendCommandTask(device, 15).execute();
                } else {

                    Logger.info(TAG, "下滑");
                    new SendCommandTask(device, 16).execute();
                }

                return true;
            } else if (Math.abs(distanceX) >= Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_MIN_DISTANCE) {
                if (distanceX > 0) {
                    Logger.info(TAG, "左滑");
                    new SendCommandTask(device, 17).execute();
                } else {
                    Logger.info(TAG, "右滑");
                    new SendCommandTask(device, 18).execute();
                }

                return true;
            }
            return false;
        }

        public void onLongPress(MotionEvent e) {
            Log.i("MyGesture", "onLongPress");
        }


        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
            Log.i("MyGesture", "onShowPress");
        }

        public boolean onSingleTapUp(MotionEvent e) {
            Log.i("MyGesture", "onSingleTapUp");
            // Each single tap sends command 13.
            new SendCommandTask(device, 13).execute();
            return false;
        }

    }

}
