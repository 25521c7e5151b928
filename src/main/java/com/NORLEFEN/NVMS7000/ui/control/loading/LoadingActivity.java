/*
 * Runs the startup screen. onCreate locks the orientation and records whether the launch came from
 * password verification or a notification, sending notification intents to the alarm parser. It
 * then starts loading, or, if data is already loaded, hands off to the startup navigator or
 * closes. On a fresh start the write-storage request (code 13) returns through
 * onRequestPermissionsResult to enterApp. enterApp either detours to password verification or runs
 * LoadDataTask. That task loads accounts on a pool thread, fills in the DDNS port, waits for
 * device status and keeps the screen up at least two seconds. onPostExecute then routes to the
 * first-run, country or navigator screen. isFromNotification is the shared state every later
 * hand-off reads.
 */
package com.NORLEFEN.NVMS7000.ui.control.loading;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.account.impl.AccountBusiness;
import app.account.impl.DeviceBusiness;
import app.config2.DdnsServer;
import app.config2.SkinConfig;
import app.core.ConnectivityHelper;
import app.device.business.AccountManager;
import app.player.callback.DeviceProbe;
import app.startup.LoadingCompleteCallback;
import app.startup.StartupNavigator;
import app.ui.permission.WriteStoragePermission;
import app.logging.Logger;
import app.upgrade.UpgradeServerClient;
import channel.region.Channel;
import channel.region.RegionGroup;
import channel.region.RegionManager;
import cloud.teltavo.AlarmMessageParser;
import ddns.resolve.DdnsSettings;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;
import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryActivity;

public class LoadingActivity extends Activity {
	
	/**
	 * Set from the IS_FROM_VERIFY extra; when true, loading starts at once and the permission
	 * request is skipped.
	 */
	public boolean isFromVerify = false;
	/**
	 * True when the boolean notification extra is set or NOTIFICATION_ID is non-empty; passed on
	 * to every next screen through getNotificationFlag.
	 */
	public boolean isFromNotification = false;
	
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onCreate(Bundle savedInstanceState){

		//在横竖屏幕控制之前加入行横竖换操作
		if (CustomApplication.getInstance().getMonitor().isLandscapeLocked()) {
			// The orientation is requested before super.onCreate so the window is built in the
			// chosen orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		 
		Logger.info("get 黑屏","step03");
		 setContentView(R.layout.login_activity);
		 Logger.info("get 黑屏","step04");

		isFromVerify = hasVerifyExtra(getIntent());
		isFromNotification = hasNotificationExtra(getIntent());
		// If the connectivity helper finds its flag on the intent, or the launch came from
		// verification, nothing goes to the alarm parser. Otherwise the boolean notification extra
		// dispatches with false, and a non-empty NOTIFICATION_ID alone dispatches with true.
		if (ConnectivityHelper.getInstance().hasFlagSet(getIntent())) {
        } else if(isFromVerify) {
		} else {
			String notificationId = getIntent().getStringExtra("NOTIFICATION_ID");
			if (hasNotificationExtra(getIntent())) {
				isFromNotification = true;
				AlarmMessageParser.getInstance().dispatch(getIntent(), false);
			} else if (!TextUtils.isEmpty(notificationId)) {
				isFromNotification = true;
				AlarmMessageParser.getInstance().dispatch(getIntent(), true);
			}
		}
		
		if (isFromVerify) {
			// The loaded flag is set right after the task starts, so loading runs at most once
			// while the config keeps the flag.
			if (!CustomApplication.getInstance().getConfig().isDataLoaded()) {
				new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				CustomApplication.getInstance().getConfig().setDataLoaded(true);
			} else {
				if (isFromNotification) {
					StartupNavigator.getInstance().onStartupComplete(this, isFromNotification);
				} else {
					// When data is already loaded and there is no notification, the stack trace is
					// logged and the screen closes without navigating.
					try {
						throw new Exception("ERROR: LOADING FROM OTHER APPLICATION OR HOME SHELL!");
					} catch (Exception e) {
						e.printStackTrace();
						finish();
						return;
					}
				}
			}
			// Returns so the non-verify path below is not reached.
			return;
		} else {
			if (!CustomApplication.getInstance().getConfig().isDataLoaded()) {
				requestAppPermissions();
			} else {
				if (isFromNotification) {
					StartupNavigator.getInstance().onStartupComplete(this, isFromNotification);
				} else {
					try {
						throw new Exception("ERROR: LOADING FROM OTHER APPLICATION OR HOME SHELL!");
					} catch (Exception e) {
						e.printStackTrace();
						finish();
						return;
					}
				}
				
			}
		}

	}
	
	/**
	 * A null intent or a missing extra reads as false.
	 */
	public final boolean hasVerifyExtra(Intent intent) {
		if (null == intent) return false;
		else return intent.getBooleanExtra("IS_FROM_VERIFY", false);
	}
	
	public final boolean hasNotificationExtra(Intent intent) {
		if (null == intent) return false;
		else return intent.getBooleanExtra("is_from_notification", false);
	}
	
	 public final void requestAppPermissions(){
		// Both branches make the same request, with request code 13 for the callback.
		DdnsServer ddns = SkinConfig.defaultDdns;
		if (DdnsServer.NO_DDNS == ddns) {
			LoadingCompleteCallback callback = new LoadingCompleteCallback(this);
			WriteStoragePermission.requestWriteStorage(this, callback, 13);
		} else {
			LoadingCompleteCallback callback = new LoadingCompleteCallback(this);
			WriteStoragePermission.requestWriteStorage(this, callback, 13);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Codes 13 and 14 proceed whatever grantResults hold, so the app is entered even if the
		// permission is denied.
		if (requestCode == 13 || requestCode == 14) {
			//所有权限申请完成
			this.enterApp();
		}
 }

	/**
	 * Carries the notification flag forward and finishes this screen, so it is not left on the
	 * back stack.
	 */
	public final void goToSelectCountry(boolean isFromNotification) {
		Intent intent = new Intent();
		intent.setClass(this, SelectCountryActivity.class);
		intent.putExtra("is_from_notification", isFromNotification);
		startActivity(intent);
		finish();
	}
	
	public final void enterApp(){
		//限定密码
		if (CustomApplication.getInstance().isPasswordLockEnabled()) {
			Intent intent = new Intent(this, VerifyPasswordActivity.class);
			intent.putExtra("IS_FROM_LOADING", true);
			intent.putExtra("is_from_notification", isFromNotification);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		(new LoadDataTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		CustomApplication.getInstance().getConfig().setDataLoaded(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so loading cannot be left midway; other keys get the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class LoadDataTask extends AsyncTask<Object, Object, Object> {

		@Override
		public Object doInBackground(Object... params) {
			// Ten seconds in milliseconds; this bounds the device-status wait below.
			final long WAIT_TIME_LIMIT = 10*1000;
			long start = System.currentTimeMillis();
			
			boolean defaultDdns = CustomApplication.getInstance().getConfig().isDefaultDdns();
			boolean isUseTelephone = CustomApplication.getInstance().getConfig().isUseTelephone();
			int defaultVersion = CustomApplication.getInstance().getConfig().getDefaultVersion();
			// init runs before load so the account manager has its DDNS, telephone and version
			// settings.
			AccountManager.getInstance().init(defaultDdns, isUseTelephone, defaultVersion);
			if (DdnsServer.CUSTOM_DDNS == SkinConfig.defaultDdns) {
				DdnsSettings.getInstance().setLabel(SkinConfig.defaultDdns.getAddress());
			}
			AccountManager.getInstance().load();
			// NO_DDNS leaves the settings untouched. Any other mode clears them and then refreshes
			// accounts when they are empty.
			if (DdnsServer.NO_DDNS == SkinConfig.defaultDdns) {
				;
			} else {
				DdnsSettings.getInstance().clear();
				if (DdnsSettings.getInstance().isEmpty()) {
					AccountManager.getInstance().refresh();
				}
			}
			
			UpgradeServerClient upgradeServer = UpgradeServerClient.getInstance();
			upgradeServer.updateUrl("http://test5.log.example");
			
			//自动为ddsn赋rid值
			if (!DdnsSettings.getInstance().isSaved()) {
				// A port is set only when the settings are unsaved and empty. Special counts go
				// through applyDeviceType. Other counts are looked up as a channel code: a missing
				// region returns early, and a missing channel keeps port 450. Example: count 324
				// sets port 350.
				if (DdnsSettings.getInstance().isEmpty()) {
					if (isSpecialDevice()) applyDeviceType();
					else {
						int ddsnId = DdnsSettings.getInstance().getCount();
						RegionGroup region = RegionManager.getInstance().findRegionByChannelCode(ddsnId);
						int id = 450;
						if (null == region) {
							goToSelectCountry(getNotificationFlag(LoadingActivity.this));
							// Returning null still runs onPostExecute, which stops if this screen
							// is finishing.
							return null;
						}
						Channel ch = RegionManager.getInstance().findChannelByCode(region, ddsnId);
						if(null == ch) {
							goToSelectCountry(getNotificationFlag(LoadingActivity.this));
						} else {
							id = ch.getRegionId();
						}
						DdnsSettings.getInstance().setPort(id);
					}
				}
			}
			
			if (DdnsSettings.getInstance().isSaved()) {
				// Polls every 500 ms. It leaves when the user is not logged in, when the device
				// status is GET_SUCCESS, or once 10000 ms have passed since start.
				while(true) {
					final long DURATION = System.currentTimeMillis() - start;
					if (!AccountBusiness.getInstance().isLoggedIn()) break;
					if (DeviceProbe.ProbeStatus.GET_SUCCESS == DeviceBusiness.getInstance().getStatus() || DURATION >= WAIT_TIME_LIMIT) break;
					try {
				        Thread.sleep(500);
				    } catch(InterruptedException ex) {
				        ex.printStackTrace();
				    }
				}
			}
			
			//显示启动界面
			long duration = System.currentTimeMillis() - start;
			final long MIN_DURATION = 2000;
			// Pads the total time to 2000 ms; for example, 700 ms of work adds a 1300 ms sleep.
			if(duration < MIN_DURATION){
				try {
					Thread.sleep(MIN_DURATION - duration);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		public void onPostExecute(Object result) {
			// The country screen, once shown in the background, has finished this screen.
			if (isFinishing()) return;
			boolean defaultDdns = CustomApplication.getInstance().getConfig().isDefaultDdns();
			boolean isUseTelephone = CustomApplication.getInstance().getConfig().isUseTelephone();
			// On first run the new-feature screen comes before any DDNS check.
			if (CustomApplication.getInstance().getConfig().isFirstRun()) {
				Intent intent = new Intent(LoadingActivity.this, NewFeatureActivity.class);
				intent.putExtra("IS_FROM_LOADING_ACTIVITY", true);
				intent.putExtra("is_from_notification", getNotificationFlag(LoadingActivity.this));
				startActivity(intent);
				finish();
				return;
			}
			// When the settings are non-empty, the online DDNS mode goes to country selection,
			// NO_DDNS goes on to the navigator, and any other mode throws.
			if (!DdnsSettings.getInstance().isEmpty()) {
				switch (SkinConfig.defaultDdns) {
				case HIK_ONLINE_DDNS:
					goToSelectCountry(getNotificationFlag(LoadingActivity.this));
					return;
				case NO_DDNS:
					break;
				default:
					throw new RuntimeException("选择国家流程不正确");
				}
			}
			StartupNavigator.getInstance().onStartupComplete(LoadingActivity.this, getNotificationFlag(LoadingActivity.this));
		}
	}
	
	
	/**
	 * True only for the five listed counts, the same five that applyDeviceType maps.
	 */
	public final boolean isSpecialDevice() {
		switch (DdnsSettings.getInstance().getCount()) {
		case 143:
		case 249:
		case 324:
		case 452:
		case 511:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Each special count becomes the port, except 324, which becomes 350; any other count leaves
	 * the port unchanged.
	 */
	public final void applyDeviceType() {
		switch (DdnsSettings.getInstance().getCount()) {
		case 143:
			DdnsSettings.getInstance().setPort(143);
			break;
		case 249:
			DdnsSettings.getInstance().setPort(249);
			break;
		case 324:
			DdnsSettings.getInstance().setPort(350);
			break;
		case 452:
			DdnsSettings.getInstance().setPort(452);
			break;
		case 511:
			DdnsSettings.getInstance().setPort(511);
			break;
		default:
			break;
		}
	}

	/**
	 * These static forwarders call the instance methods and add no logic of their own.
	 */
	public static void callEnterApp(LoadingActivity loadingActivity) {
		loadingActivity.enterApp();
	}

	public static void callGoToSelectCountry(LoadingActivity loadingActivity, boolean isFromNotification) {
		loadingActivity.goToSelectCountry(isFromNotification);
	}

	public static boolean callIsSpecialDevice(LoadingActivity loadingActivity) {
		return loadingActivity.isSpecialDevice();
	}

	public static void callApplyDeviceType(LoadingActivity loadingActivity) {
		loadingActivity.applyDeviceType();
	}

	/**
	 * Reads the field when called, so callers get the value last set by onCreate.
	 */
	public static boolean getNotificationFlag(LoadingActivity loadingActivity) {
		return loadingActivity.isFromNotification;
	}
}
