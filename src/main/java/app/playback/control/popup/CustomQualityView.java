/*
 * Shows an expandable list with three groups (resolution, frame rate and bit rate) for picking a
 * channel's playback quality. bindChannel finds the device and channel, seeds playbackShowCompress
 * from the channel's stored quality params or the device's update status, then builds the groups.
 * Each child tap writes the chosen code into playbackShowCompress and rebuilds every group, so the
 * frame rate and bit rate lists follow the selected resolution. The groups list is shared by
 * reference with QualityAdapter, so it is refilled in place rather than replaced.
 */
package app.playback.control.popup;

import android.content.Context;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.NORLEFEN.NVMS7000.R;

import app.device.api.DeviceDetail;
import app.device.api.DeviceState;
import app.device.manager.DeviceManager;
import app.device.model.channel.ChannelInfo;
import app.playback.control.popup.QualityGroup.GroupType;
import app.quality.custom.option.BitRateOption;
import app.quality.custom.option.FrameRateOption;
import app.quality.custom.option.ResolutionOption;
import app.playback.quality.QualityParams;

import java.util.ArrayList;
import java.util.List;

public class CustomQualityView extends LinearLayout{
	/**
	 * Same instance the adapter reads; rebuildGroups clears and refills it, and reassigning it
	 * would leave the adapter showing the old list.
	 */
	public List<QualityGroup> groups = new ArrayList<QualityGroup>();
	
	public QualityAdapter adapter;
	
	/**
	 * Working selection changed by child taps; bindChannel replaces it through
	 * loadCurrentCompress.
	 */
	public CompressConfig playbackShowCompress = new CompressConfig();
	
	public ExpandableListView qualityList;
	
	public QualityController listener;
	
	public ChannelInfo channel;
	
	public DeviceDetail device;
	
	public CustomQualityView(Context context) {
		super(context);
		initView();
	}
	
	public void bindChannel(QualityController listener,long deviceId,int channelIndex,int channelType) {
		this.listener = listener;
		// Invalid ids keep only the new listener; device, channel and groups stay as they were.
		if (deviceId < 0 || channelIndex < 0 || channelType < 0) {
			return;
		}
		
		device = DeviceManager.getInstance().getDevice(deviceId);
		
		if (device == null) {
			return;
		}
		
		channel = device.findChannel(channelType, channelIndex);
		
		if (channel == null) {
			return;
		}
		
		// Order matters: rebuildGroups reads playbackShowCompress, which must be loaded first.
		loadCurrentCompress();
		rebuildGroups();
	}
	
	/**
	 * Rebuilds the resolution, frame rate and bit rate groups from the current selection.
	 */
	public final void rebuildGroups() {
		CompressConfig cc = this.playbackShowCompress;
		
		if (cc == null) {
			return;
		}
		int selectedResCode = cc.getResolution();
		int selectedRateCode = cc.getFrameRate();
		int selectedBitRateCode = cc.getBitRate();
		String selectedBitRateLabel = cc.getBitRateLabel();
		
		// Cleared before the device-state check, so a null state leaves an empty list and the
		// adapter is not notified.
		groups.clear();
		
		DeviceState ds = device.getDeviceState();
		if (ds == null) {
			return;
		}
		
		// build up the resolution group
		ArrayList<QualityItem> resSelItems = new ArrayList<QualityItem>();
		
		String selectedResLabel = "";
		ResolutionOption selectedRes = null;
		for (ResolutionOption resOption : ds.getChannelInfos()) {
			QualityItem resQualItem = new QualityItem(GroupType.RESOLUTION, resOption.getCode(), resOption.getLabel());
			// Matching is by code; if no resolution code matches, selectedRes stays null and both
			// following groups come out empty with blank summaries.
			if (resOption.getCode() == selectedResCode) {
				resQualItem.setSelected(true);
				selectedResLabel = resOption.getLabel();
				selectedRes = resOption;
			} else {
				resQualItem.setSelected(false);
			}
			resSelItems.add(resQualItem);
		}
		
		QualityGroup resGroup = new QualityGroup(getContext().getString(R.string.kResolution), selectedResLabel, GroupType.RESOLUTION, resSelItems);
		groups.add(resGroup);
		
		// build up the frame rate group
		ArrayList<QualityItem> frSelItems = new ArrayList<QualityItem>();
		String currentFrameRateLabel = "";
		// Frame rates come only from the selected resolution, so after a resolution change the
		// stored frame rate code may match nothing and the summary stays blank.
		if (selectedRes != null)
		for (FrameRateOption f : selectedRes.getFrameRates()) {
			QualityItem frameRateItem = new QualityItem(GroupType.FRAMERATE, f.getCode(), f.getLabel());
		
			if (f.getCode() == selectedRateCode) {
				frameRateItem.setSelected(true);
				currentFrameRateLabel = frameRateItem.getLabel();
			} else {
				frameRateItem.setSelected(false);
			}
			frSelItems.add(frameRateItem);
		}
		
		QualityGroup frGroup = new QualityGroup(getContext().getString(R.string.kFrameRate), currentFrameRateLabel, GroupType.FRAMERATE, frSelItems);
		groups.add(frGroup);
		
		// build up the bit rate group
		ArrayList<QualityItem> brSelItems = new ArrayList<QualityItem>();
		String currentBitRateLabel = "";
		if (selectedRes != null)
		for (BitRateOption b : selectedRes.getBitRates()) {
			QualityItem brItem = new QualityItem(GroupType.BITRATE, b.getCode(), b.getLabel());
			
			if (b.getCode() == selectedBitRateCode) {
				brItem.setSelected(true);
				currentBitRateLabel = brItem.getLabel();
			} else {
				brItem.setSelected(false);
			}
			brSelItems.add(brItem);
		}
		
		// When the stored bit rate code is not among this resolution's options, the saved label is
		// shown instead, for example "512K" built from a stored bit rate value of 512.
		if ("".equals(currentBitRateLabel)) {
			currentBitRateLabel = selectedBitRateLabel;
		}
		QualityGroup brGroup = new QualityGroup(getContext().getString(R.string.kBitrate), currentBitRateLabel, GroupType.BITRATE, brSelItems);
		groups.add(brGroup);
		
		adapter.notifyDataSetChanged();
		// Every group is collapsed after a rebuild, so choosing an item closes the open group.
		for (int i = 0; i < groups.size(); i++) {
			qualityList.collapseGroup(i);
		}
	}
	
	public final void initView() {
		this.setOrientation(VERTICAL);
		// Must run before initAdapter, which looks up the list by id inside this inflated layout.
		LinearLayout.inflate(getContext(), R.layout.quality_custom_layout, this);
		/* init the view adapter */
		initAdapter();
		bindListeners();
	}
	
	public final void loadCurrentCompress() {
		QualitySelection status = device.getUpdateStatus();
		QualityParams qualityParams = channel.getQualityParams();
		
		// A new object replaces the previous selection, so earlier edits are dropped on rebind.
		CompressConfig cc = new CompressConfig();
		String bitRateLabel;
		// Without stored params, the update status supplies all three codes and the label. With
		// params, the label is the bit rate value followed by "K".
		if (qualityParams == null) {
			cc.setResolution(status.getSelectedResolution().getCode());
			cc.setFrameRate(status.getSelectedFramerate().getCode());
			cc.setBitRate(status.getSelectedBitrate().getCode());
			
			bitRateLabel = status.getSelectedBitrate().getLabel();
		} else {
			cc.setResolution(qualityParams.getResolution());
			cc.setFrameRate(qualityParams.getFrameRate());
			cc.setBitRate(qualityParams.getBitrate());
			
			bitRateLabel = qualityParams.getBitrateValue() + "K";
		}
		
		cc.setBitRateLabel(bitRateLabel);
		
		this.playbackShowCompress = cc;
	}
	
	public final void initAdapter() {
		adapter = new QualityAdapter(getContext(), groups);
		qualityList = (ExpandableListView) findViewById(R.id.quality_custom_expandablelistview);
		qualityList.setAdapter(adapter);
	}
	
	public final void bindListeners() {
		qualityList.setOnGroupExpandListener(new SelectionGroupExpandListener(this));
		qualityList.setOnChildClickListener(new SelectionChildClickListener(this));
	}
	
	public final void onChildClicked(int groupPosition, int childPosition) {
		QualityItem selectedItem;
		int selectedValue;
		
		// Positions index straight into groups and its items; the group's type decides which field
		// of the selection receives the item's code.
		QualityGroup group = groups.get(groupPosition);
		switch (group.getType()) {
		case RESOLUTION:
			selectedItem = groups.get(groupPosition).getItems().get(childPosition);
			selectedValue = selectedItem.getValue();
			this.playbackShowCompress.setResolution(selectedValue);
			break;
		case FRAMERATE:
			selectedItem = group.getItems().get(childPosition);
			selectedValue = selectedItem.getValue();
			this.playbackShowCompress.setFrameRate(selectedValue);
			break;
		case BITRATE:
			selectedItem = group.getItems().get(childPosition);
			selectedValue = selectedItem.getValue();
			this.playbackShowCompress.setBitRate(selectedValue);
			break;
		default:
			return;
		}

		// Rebuilding refreshes the selection marks and summaries, and it reloads the frame rate
		// and bit rate lists after a resolution change.
		rebuildGroups();
	}
	
	/**
	 * True when the channel has no stored params, or when any of the three codes differs from the
	 * working selection; the bit rate label is not compared.
	 */
	public boolean hasChanges() {
		return this.channel.getQualityParams() == null || this.channel.getQualityParams().getResolution() != this.playbackShowCompress.getResolution() ||
				this.channel.getQualityParams().getFrameRate() != this.playbackShowCompress.getFrameRate() ||
				this.channel.getQualityParams().getBitrate() != this.playbackShowCompress.getBitRate();
	}
	
	public CompressConfig getPlaybackShowCompress() {
		return playbackShowCompress;
	}
	
	/**
	 * These static helpers let listener objects reach a given view's adapter and list, and let
	 * them trigger its child click handling.
	 */
	public static QualityAdapter getAdapter(CustomQualityView view) {
		return view.adapter;
	}
	
	public static ExpandableListView getQualityList(CustomQualityView view) {
		return view.qualityList;
	}
	
	public static void selectChild(CustomQualityView view, int groupPosition, int childPosition) {
		view.onChildClicked(groupPosition, childPosition);
	}
}
