/*
 * Owns a bottom-anchored popup for picking a country from RegionManager's region list, plus the
 * dialogs and background task that apply a change. The constructor inflates the views and wires
 * listener classes, each of which reaches back into this controller through its static accessors.
 * showPopup marks the current pick, collapses all groups and adds a dimming mask. A child click
 * stores pending values and closes the popup, and the dismiss listener reports them through
 * CountryPopupCallback. A confirmed change runs CountryChangeTask, which updates DDNS settings and
 * devices off the main thread, then calls onCountryChanged and shows the region notice.
 */
package country.select;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.business.cloudmessage.xmpp.XMPPIntentService;

import app.account.impl.AccountBusiness;
import app.config.DeviceRegistry;
import app.config2.ConnectionConfig.ConnectionType;
import app.config2.SkinConfig;
import app.device.api.DeviceDetail;
import app.error.ErrorMessages;
import app.push.register.PushTokenProvider;
import app.ui.widget.CommonDialog;
import app.ui.widget.ToastHelper;
import channel.region.RegionManager;
import cloud.teltavo.CloudMessageManager;
import ddns.resolve.DdnsSettings;
import app.player.callback.DeviceSettings.DeviceEntry;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

import app.device.manager.DeviceManager;
import app.ui.helper.DeviceInfoHelper;

public class CountryPopupController
{

	/**
	 * Receives the flow's outcome. The dismiss listener calls onCountryPicked with the pending
	 * values. onCountryChanged follows a successful CountryChangeTask. onDismissed fires when the
	 * region notice is confirmed.
	 */
	public interface CountryPopupCallback
	{

		void onDismissed();

		void onCountryPicked(int countryValue, int oblatixCountryValue);

		void onCountryChanged();

	}

	public Context context = null;
	public ExpandableListView countryListView = null;
	public CountryListAdapter adapter = null;
	/**
	 * Position of the group opened through PopupGroupClickListener, or -1 when none; that listener
	 * keeps at most one group open.
	 */
	public int selectedGroup = -1;

	public ViewGroup container = null;
	public PopupWindow popupWindow = null;
	public View maskView = null;
	public Handler handler = null;

	public Button cancelButton = null;
	public CountryPopupCallback callback = null;
	/**
	 * Values the popup reports on dismissal. -1 means unset, and PopupDismissListener reports only
	 * when both are above zero.
	 */
	public int pendingCountryIndex = -1;
	public int pendingRegionIndex = -1;

	public CountryPopupController(Activity activity,
			ViewGroup containerLayoutView)
	{
		this.context = activity;
		this.container = containerLayoutView;
		// A Handler created here posts to the constructing thread's looper, so the delayed mask
		// runnable runs on that thread.
		this.handler = new Handler();

		// initViews must run first, because bindListeners attaches listeners to the views it
		// creates.
		initViews();
		bindListeners();
	}

	/**
	 * Shown after a successful change. Its single button is handled by
	 * ChangeRegionConfirmListener, which ends the flow through onDismissed.
	 */
	public final void showRegionChangeDialog()
	{
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setTitle(R.string.kPrompt);
		builder.setMessage(R.string.kChangeRegionConfirm);
		builder.setPositiveButton(R.string.kConfirm, new ChangeRegionConfirmListener(this));
		builder.create().show();
	}
	
	/**
	 * popup window显示，在底部
	 */
	public void showPopup(int countryValue, int oblatixCountryValue)
	{

		popupWindow.showAtLocation(container, Gravity.BOTTOM, 0, 0);

		// Preloading the pending values means a dismissal without a new pick still reports the
		// values passed in, as long as both are positive.
		pendingCountryIndex = countryValue;
		pendingRegionIndex = oblatixCountryValue;

		// Marks the matching Channel as selected in the shared list that the adapter reads for its
		// selection marks.
		RegionManager.getInstance().markSelectedChannel(countryValue,
				oblatixCountryValue);

		// Every group is collapsed so each showing starts from a folded list.
		for (int i = 0; i < adapter.getGroupCount(); ++i)
		{
			countryListView.collapseGroup(i);
		}
		adapter.notifyDataSetChanged();

		// The mask is added on every show and removed by PopupDismissListener. The two calls must
		// stay paired, because ViewGroup.addView throws for a view that already has a parent.
		container.addView(maskView);

		// ShowMaskRunnable sets the mask VISIBLE 150 ms after it is added.
		handler.postDelayed(new ShowMaskRunnable(this), 150L);
	}

	/**
	 * Only asks for confirmation; the actual work starts when the dialog's positive button runs
	 * CountryChangeTask.
	 */
	public void requestCountryChange(int countryValue,
			int oblatixCountryValue, int groupIndex, int childIndex)
	{
		showChangeCountryDialog(countryValue, oblatixCountryValue, groupIndex,
				childIndex);
	}

	public void setCallback(CountryPopupCallback callback)
	{
		this.callback = callback;
	}

	public final void initViews()
	{
		LayoutInflater mInflater = LayoutInflater.from(context);
		View layout = mInflater.inflate(
				R.layout.config_country_selected_popwindow, null);

		countryListView = (ExpandableListView) layout
				.findViewById(R.id.country_expandablelistview);
		adapter = new CountryListAdapter(context, RegionManager.getInstance()
				.getRegions());
		countryListView.setAdapter(adapter);

		// The popup spans the full screen width and wraps its content height.
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		popupWindow = new PopupWindow(layout, screenWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// Focus, a background drawable and outside touches together let a tap outside the popup
		// close it, and closing it runs the dismiss listener.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);

		maskView = LayoutInflater.from(context).inflate(
				R.layout.empty_mask_layout, null);

		// The cancel button lives inside the popup layout, not in the container.
		cancelButton = (Button) layout.findViewById(R.id.country_cancel);
	}

	public final void showChangeCountryDialog(int countryValue,
			int oblatixCountryValue, int groupIndex, int childIndex)
	{
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setTitle(R.string.kPrompt);
		builder.setMessage(R.string.kChangeCountryConfirm);
		builder.setPositiveButton(R.string.kConfirm,
				new ChangeCountryConfirmListener(this, countryValue,
						oblatixCountryValue, groupIndex, childIndex));
		builder.setNegativeButton(R.string.kCancel, new ChangeCountryCancelListener(this));
		builder.create().show();
	}

	public final void bindListeners()
	{
		countryListView.setOnGroupClickListener(new PopupGroupClickListener(this));

		countryListView.setOnChildClickListener(new PopupChildClickListener(this));

		maskView.setOnClickListener(new PopupMaskClickListener(this));

		popupWindow.setOnDismissListener(new PopupDismissListener(this));

		cancelButton.setOnClickListener(new PopupCancelClickListener(this));
	}

	/**
	 * Applies a country change in three steps. onPreExecute shows a progress dialog,
	 * doInBackground updates settings, devices and login on a worker thread, and onPostExecute
	 * runs the callback and notice on success or shows an error toast on failure.
	 */
	class CountryChangeTask extends AsyncTask<Void, Void, Boolean>
	{

		public AlertDialog progressDialog = null;
		public ErrorPair error;
		public int countryId = -1;
		public int protocolType = -1;
		public DeviceEntry regionInfo = new DeviceEntry();
		public int oblatixId = -1;
		public int oblatixRegion = -1;
		public boolean needsRefresh = false;

		public CountryChangeTask(int countryId, int protocolType, int oblatixId,
				int oblatixRegion)
		{
			super();
			this.protocolType = countryId;
			this.countryId = protocolType;
			this.oblatixId = oblatixId;
			this.oblatixRegion = oblatixRegion;
		}

		@Override
		public Boolean doInBackground(Void... params)
		{
			boolean result = false;
			// addEntry fills regionInfo for countryId. When it returns false, the current error is
			// kept for the toast and none of the settings below change.
			if (DdnsSettings.getInstance().addEntry(countryId, regionInfo))
			{
				// Cloud messaging, devices and push are reset only when the resolved label differs
				// from the stored DDNS host, or no host is stored.
				if (hasCountryChanged(regionInfo))
				{
					String host = DdnsSettings.getInstance().getHost();
					// An empty stored host falls back to the skin's default DDNS address.
					if (TextUtils.isEmpty(host))
					{
						host = SkinConfig.defaultDdns.getAddress();
					}
					CloudMessageManager.getInstance().add(host);

					String oblatix = regionInfo.label;
					CloudMessageManager.getInstance().add(oblatix);

					CloudMessageManager.getInstance().clear();

					// reset every device; DDNS devices also lose their host address
					for (DeviceDetail device : DeviceManager.getInstance()
							.getDevices())
					{
						// Every device's access level drops to 0, and DDNS devices also lose their
						// host address; each one is then saved through updateDevice.
						device.setAccessLevel(0);
						if (device.getConnectType() == ConnectionType.DDNS)
						{
							device.setHostAddress("");
						}

						DeviceManager.getInstance().updateDevice(device,
								false);
					}

					// When protocolType is 248, the XMPP service is stopped. Otherwise a push
					// token is requested and, if it is not empty, passed to the cloud message
					// manager.
					if (protocolType == 248)
					{
						CustomApplication
								.getInstance()
								.stopService(XMPPIntentService.getServiceIntent());
					}
					else
					{
						String token = PushTokenProvider.requestToken();
						if (!TextUtils.isEmpty(token))
						{
							CloudMessageManager.getInstance().contains(token);
						}
					}

					// The stored DDNS name is cleared as part of the reset.
					DdnsSettings.getInstance().setName(null);
				}

				if (countryId != 248)
				{
					PushTokenProvider.reset();
				}

				// For countryId 248, the last registration mode is switched to DDNS only when it
				// currently holds the code compared here.
				if (countryId == 248
						&& DeviceRegistry.getInstance().getLastRegMode() == ConnectionType.HIK_CONNECT
								.getCode())
				{
					DeviceRegistry.getInstance().setLastRegMode(
							ConnectionType.DDNS.getCode());
				}

				// The new settings are written after the resets above, whether or not the country
				// changed.
				DdnsSettings.getInstance().setIndex(countryId);
				DdnsSettings.getInstance().setPort(oblatixRegion);
				DdnsSettings.getInstance().setPath(regionInfo.label);
				DdnsSettings.getInstance().setLabel(regionInfo.path);

				result = true;
			}
			else
			{
				this.error = ErrorRegistry.getCurrentError();
			}

			// Runs only after a successful change while logged in. It logs out and in again and
			// sets needsRefresh, which makes onPostExecute clear the logged-in flag on the UI
			// thread.
			if (result && AccountBusiness.getInstance().isLoggedIn())
			{
				// is loggedin, then force logout
				needsRefresh = true;
				AccountBusiness.getInstance().logout();

				// 重新登录.
				AccountBusiness.getInstance().login();
			}

			return result;
		}

		@Override
		public void onPreExecute()
		{
			// Created on the UI thread before doInBackground starts; onPostExecute dismisses it in
			// both outcomes.
			progressDialog = DeviceInfoHelper.createProgressDialog(context,
					false, false);
		}

		@Override
		public void onPostExecute(Boolean result)
		{
			progressDialog.dismiss();
			if (needsRefresh)
			{
				AccountBusiness.getInstance().setLoggedIn(false);
			}

			if (result)
			{
				// On success the callback runs before the region notice appears, so callback must
				// have been set through setCallback.
				callback.onCountryChanged();

				CountryPopupController.this.showRegionChangeDialog();
			}
			else
			{
				// On failure, the error captured in doInBackground is turned into a message and
				// shown as a toast.
				String message = ErrorMessages.getInstance()
						.describe(this.error);
				ToastHelper.showToast(context, message, 1);
			}
		}

	}

	/**
	 * Returns true when no DDNS host is stored or it differs from the entry's label. An empty
	 * stored host gives true; a stored host equal to the label gives false.
	 */
	public final boolean hasCountryChanged(DeviceEntry entry)
	{
		String host = DdnsSettings.getInstance().getHost();
		String ddnsHost = entry.label;

		if (TextUtils.isEmpty(host) || !host.equals(ddnsHost))
		{
			return true;
		}

		return false;
	}

	/**
	 * These static accessors give the listener classes in this package access to controller state;
	 * each setter returns the value it stores.
	 */
	public static int getSelectedGroup(CountryPopupController controller)
	{
		return controller.selectedGroup;
	}

	public static int setSelectedGroup(CountryPopupController controller, int value)
	{
		controller.selectedGroup = value;
		return value;
	}

	public static ExpandableListView getCountryListView(
			CountryPopupController controller)
	{
		return controller.countryListView;
	}

	public static int getPendingCountryIndex(CountryPopupController controller)
	{
		return controller.pendingCountryIndex;
	}

	public static int setPendingCountryIndex(CountryPopupController controller,
			int value)
	{
		controller.pendingCountryIndex = value;
		return value;
	}

	public static int getPendingRegionIndex(CountryPopupController controller)
	{
		return controller.pendingRegionIndex;
	}

	public static int setPendingRegionIndex(CountryPopupController controller, int value)
	{
		controller.pendingRegionIndex = value;
		return value;
	}

	public static CountryListAdapter getAdapter(CountryPopupController controller)
	{
		return controller.adapter;
	}

	public static PopupWindow getPopupWindow(CountryPopupController controller)
	{
		return controller.popupWindow;
	}

	public static View getMaskView(CountryPopupController controller)
	{
		return controller.maskView;
	}

	public static ViewGroup getContainer(CountryPopupController controller)
	{
		return controller.container;
	}

	public static CountryPopupCallback getCallback(CountryPopupController controller)
	{
		return controller.callback;
	}

	public static Context getContext(CountryPopupController controller)
	{
		return controller.context;
	}

	/**
	 * Static form of hasCountryChanged that delegates to the given controller.
	 */
	public static boolean hasCountryChanged(CountryPopupController controller,
			DeviceEntry regionInfo)
	{
		return controller.hasCountryChanged(regionInfo);
	}

	public static void confirmRegionChange(CountryPopupController controller)
	{
		controller.showRegionChangeDialog();
	}

}
