/*
 * Shows a voice-talk chooser panel over the live view, offering NVR and IP-camera targets and a
 * cancel button, with all clicks going to one VoiceTalkButtonListener. onCreate inflates the
 * layout, caches the views in public fields, sizes the panel for the current orientation and then
 * binds clicks. The static getters give other code access to those fields. While the panel is
 * visible it shows the shared MenuControl mask. Every exit path (back, pause, finish) hides that
 * mask again.
 */
package com.NORLEFEN.NVMS7000.ui.control.liveview.voicetalk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ActivityTracker;
import app.ui.main.listener.MenuControl;
import app.voicetalk.ui.VoiceTalkButtonListener;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

/**
 * The view fields are public and filled only by initViews, so they stay null, and the static
 * getters return null, until onCreate has run.
 */
public class VoiceTalkActivity  extends Activity {

	public RelativeLayout voicetalkNvrLayout, voicetalkIpcLayout;
	public RelativeLayout topLayout;
	public View rightLayout;
	public View mainLayout = null;
	public RelativeLayout voicetalkLayout = null;
	public Button cancelButton;

	public static RelativeLayout getVoicetalkNvrLayout(VoiceTalkActivity activity) {
		return activity.voicetalkNvrLayout;
	}

	public static RelativeLayout getVoicetalkIpcLayout(VoiceTalkActivity activity) {
		return activity.voicetalkIpcLayout;
	}

	public static RelativeLayout getTopLayout(VoiceTalkActivity activity) {
		return activity.topLayout;
	}

	public static View getRightLayout(VoiceTalkActivity activity) {
		return activity.rightLayout;
	}

	public static Button getCancelButton(VoiceTalkActivity activity) {
		return activity.cancelButton;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initViews, or findViewById finds nothing.
		// adjustLayout needs mainLayout and voicetalkLayout, and bindClickListeners needs the
		// other views, so the three calls must stay in this order.
		setContentView(R.layout.voicetalk_nvr_ipc_type_layout);
		initViews();
		adjustLayout();
		bindClickListeners();
		//注册activity
		ActivityTracker.getInstance().addActivity(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Pairs with addActivity in onCreate so the tracker drops this activity once it is
		// destroyed.
		ActivityTracker.getInstance().removeActivity(this);
	}
	
	public final void initViews(){
		mainLayout = findViewById(R.id.main_layout);
		rightLayout = findViewById(R.id.right_layout);
		voicetalkLayout = (RelativeLayout)findViewById(R.id.voicetalk_layout);
		topLayout = (RelativeLayout)findViewById(R.id.top_layout);
		voicetalkNvrLayout = (RelativeLayout)findViewById(R.id.voicetalk_nvr_layout);
		voicetalkIpcLayout = (RelativeLayout)findViewById(R.id.voicetalk_ipc_layout);
		cancelButton = (Button)findViewById(R.id.voicetalk_cancel_btn);
		// The label is "IP" followed by the localized camera string. The format appends an empty
		// string, so the shown text equals txtTemp.
		String txtTemp = "IP" + getString(R.string.kCamera);
		((TextView)findViewById(R.id.voicetalk_ipc_textview)).setText(String.format("%s%s", txtTemp, ""));
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only when the activity declares that it handles the change itself.
        // The panel is then resized in place rather than recreated.
        adjustLayout();
        super.onConfigurationChanged(newConfig);
    }
	
    /**
     * 调整layout,以适应横竖屏
     */
    public final void adjustLayout(){
    	int height = 0;
    	ViewGroup.LayoutParams parentLayoutParams = mainLayout.getLayoutParams();
    	ViewGroup.LayoutParams voicetalkLayoutParams = voicetalkLayout.getLayoutParams();
        // The orientation comes from the application's monitor, not from the Configuration passed
        // in.
        if (CustomApplication.getInstance().getMonitor().isLandscape()){
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // In landscape both the panel width and the voice-talk height take heightPixels, the
            // short edge. On a 1920x1080 landscape screen the panel becomes 1080 px wide and full
            // height, with a 1080 px voice-talk area.
            parentLayoutParams.width = getResources().getDisplayMetrics().heightPixels;
            parentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            height = getResources().getDisplayMetrics().heightPixels;
        }else{
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            parentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // In portrait the height is a fixed dimension resource; getDimension returns pixels as
            // a float, and the cast truncates it.
            height = (int) getResources().getDimension(R.dimen.voicetalk_layout_height);
        }
        // voicetalkLayoutParams is changed in place without its own setLayoutParams. The new
        // height is picked up in the layout pass that mainLayout.setLayoutParams requests below.
        voicetalkLayoutParams.height = height;
        mainLayout.setLayoutParams(parentLayoutParams);
    }
    
    /**
     * 绑定监听器
     */
    public final void bindClickListeners(){
    	// One listener instance, given this activity, serves all five clickable views.
    	VoiceTalkButtonListener listener = new VoiceTalkButtonListener(this);
		voicetalkNvrLayout.setOnClickListener(listener);
		voicetalkIpcLayout.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
		topLayout.setOnClickListener(listener);
		rightLayout.setOnClickListener(listener);
    }

	@Override
	public void onBackPressed() {
		// Back reports RESULT_CANCELED before closing, and the close goes through the overridden
		// finish.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onStart() {
		// maskLayout is a static view owned by MenuControl; it is dimmed with mask_bg and shown
		// each time the panel starts.
		MenuControl.maskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
		MenuControl.maskLayout.setVisibility(View.VISIBLE);
		super.onStart();
	}
	
	@Override
	public void onPause() {
		// Pausing closes the panel. super.finish ends the activity directly, bypassing the
		// overridden finish below, so no custom transition is set on this path.
		MenuControl.maskLayout.setVisibility(View.GONE);
		super.finish();
		super.onPause();
	}

	@Override
	public void finish() {
		// The mask is hidden before finishing so the screen underneath is not left dimmed.
		MenuControl.maskLayout.setVisibility(View.GONE);
		super.finish();
		int whr =0,hwr=0;
		// Landscape uses the push_left pair and portrait the popup show/dismiss pair. The choice
		// is applied by overridePendingTransition right after finish.
		if (CustomApplication.getInstance().getMonitor().isLandscape()) {
			whr = R.anim.push_left_in;
			hwr = R.anim.push_left_out;
		} else {
			whr = R.anim.popup_show;
			hwr = R.anim.popup_dismiss;
		}
		overridePendingTransition(whr,hwr);
	}
}
