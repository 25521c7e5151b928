/*
 * Shows a one-page feature tour in a ViewPager with a page indicator; it is reached from the
 * loading screen on first run or from About. onCreate reads the origin flags from the intent and
 * installs FeaturePagerAdapter. initPager attaches a page listener and stores a
 * NewFeatureNextListener in the static skipClickListener, which the page fragment puts on its skip
 * button. Static getters let those listeners read the indicator and the flags and start country
 * selection. Pressing back on a launch that did not come from About clears dataLoaded, so the
 * loading sequence runs again next time.
 */
package com.NORLEFEN.NVMS7000.ui.control.loading;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.ActivityTracker;
import app.startup.NewFeatureNextListener;
import app.startup.NewFeaturePageListener;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.PageIndicatorsView;
import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;
import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryActivity;

public class NewFeatureActivity extends FragmentActivity {
	
	public FeaturePagerAdapter pagerAdapter;
	public ViewPager viewPager;
	public PageIndicatorsView pageIndicator;
	public boolean isFromLoadingActivity = false;
	public boolean isFromAbout = false;
	public boolean isFromNotification = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_feature_activity);
        
        Intent intent = getIntent();
        // Without an intent all three origin flags stay false.
        if (intent != null) {
        	isFromLoadingActivity = intent.getBooleanExtra("IS_FROM_LOADING_ACTIVITY", false);
        	isFromAbout = intent.getBooleanExtra("IS_FROM_ABOUT", false);
        	isFromNotification = intent.getBooleanExtra("is_from_notification", false);
        }
        
        pagerAdapter = new FeaturePagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (PageIndicatorsView)findViewById(R.id.page_indicator);
        // The indicator count matches the adapter's single page.
        int count = 1;
        pageIndicator.setItemCount(count);

        // Runs in onCreate, before the fragment builds its view, so the skip button gets a
        // listener rather than null.
        initPager();
        //注册activity
      	ActivityTracker.getInstance().addActivity(this);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		//移除activity
		ActivityTracker.getInstance().removeActivity(this);
	}
    
    public final void initPager() {
        viewPager.setOnPageChangeListener(new NewFeaturePageListener(this));
        skipClickListener = new NewFeatureNextListener(this);
    }
    

    /**
     * Same as the loading screen: it opens SelectCountryActivity with the notification flag and
     * finishes this activity.
     */
    public final void goToSelectCountry(boolean isFromNotification) {
		Intent intent = new Intent();
		intent.setClass(this, SelectCountryActivity.class);
		intent.putExtra("is_from_notification", isFromNotification);
		startActivity(intent);
		finish();
	}
    
    /**
     * Static, so every fragment reads the same value, and the activity that ran initPager last
     * decides it.
     */
    public static View.OnClickListener skipClickListener;
    
    /**
     * The page index is kept in the arguments under "INDEX", so it survives when the fragment is
     * recreated.
     */
    public static class FeaturePageFragment extends Fragment {
    	public int pageIndex;
    	
    	public static FeaturePageFragment newInstance(int pageIndex) {
    		FeaturePageFragment fragment = new FeaturePageFragment();
			Bundle args = new Bundle();
			args.putInt("INDEX", pageIndex);
			fragment.setArguments(args);
			return fragment;
    	}
    	
    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
			final Bundle args = this.getArguments();
			// Without arguments the fragment falls back to page 0.
			pageIndex = null != args ? args.getInt("INDEX") : 0;
    	}
    	
    	@Override
    	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    		View view = inflater.inflate(R.layout.new_feature_page_content_layout, container, false);
    		LinearLayout backGround = (LinearLayout)view.findViewById(R.id.back_ground);
    		TextView mainTextView = (TextView)view.findViewById(R.id.newfeature_main_textview);
    		TextView subTextView = (TextView)view.findViewById(R.id.newfeature_sub_textview);
    		ImageView centerImageView = (ImageView)view.findViewById(R.id.newfeature_center_imageview);
    		Button skipButton = (Button)view.findViewById(R.id.newfeature_skip_button);
    		
    		// Only page 0 shows the skip button and wires it. On other pages it is INVISIBLE, so
    		// it still takes up its space.
    		if (0 != pageIndex) {
    			skipButton.setVisibility(View.INVISIBLE);
    		} else {
    			skipButton.setVisibility(View.VISIBLE);
    			skipButton.setOnClickListener(skipClickListener);
    		}
    			
    		// Only page 0 has text and an image; any other index would show the layout's defaults.
    		if (0 == pageIndex) {
    			mainTextView.setText(R.string.kIntroductionQRCodeDescription1);
    			subTextView.setText(R.string.kIntroductionQRCodeDescription2);
    			centerImageView.setImageResource(R.mipmap.guide_picture_4_4_1);
    		}
    		
    		return view;
    	}
    }
    
    private class FeaturePagerAdapter extends FragmentPagerAdapter {
    	
    	public FeaturePagerAdapter(FragmentManager fragmentManager) {
    		super(fragmentManager);
    	}
    	
    	@Override
    	public Fragment getItem(int v) {
    		return FeaturePageFragment.newInstance(v);
    	}
    	
    	@Override
    	public int getCount() {
    		// Must stay in step with the indicator's item count set in onCreate.
    		return 1;
    	}
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back, unless opened from About, resets dataLoaded so LoadingActivity loads again. The
    	// key still goes to super, so the activity closes as usual.
    	if (KeyEvent.KEYCODE_BACK == keyCode && !isFromAbout) {
        	CustomApplication.getInstance().getConfig().setDataLoaded(false);
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
	public void onStart() {
    	super.onStart();
    	// onStart runs every time the tour returns to the foreground, so with the lock on,
    	// password verification is shown each time.
    	if (CustomApplication.getInstance().isPasswordLockEnabled()) {
    		startActivity(new Intent(this, VerifyPasswordActivity.class));
    	}
	}

	/**
	 * These static accessors let the listeners read this activity's state and call
	 * goToSelectCountry.
	 */
	public static PageIndicatorsView getPageIndicator(NewFeatureActivity newFeatureActivity) {
		return newFeatureActivity.pageIndicator;
	}

	public static void callGoToSelectCountry (NewFeatureActivity newFeatureActivity, boolean isFromNotification) {
		newFeatureActivity.goToSelectCountry(isFromNotification);
	}

	public static boolean getFromLoadingFlag(NewFeatureActivity newFeatureActivity) {
		return newFeatureActivity.isFromLoadingActivity;
	}

	public static boolean getFromNotificationFlag(NewFeatureActivity newFeatureActivity) {
		return newFeatureActivity.isFromNotification;
	}

	public static View.OnClickListener getSkipClickListener() {
		return skipClickListener;
	}
}
