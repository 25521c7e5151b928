/*
 * A vertical view that shows a channel's stream quality settings as an expandable list and turns
 * taps into a StreamSelection for a presenter. loadStream finds the channel and builds one
 * selection per stream from its current parameters with loadQualities. It then picks the active
 * selection and calls applySelection, which sets the adapter's enabled state and rebuilds the
 * stream, resolution, frame rate and bitrate groups. Listener objects call applyOption through the
 * static accessors; it updates the selection for the tapped group and rebuilds again. The groups
 * list is shared with the adapter, so it is cleared and refilled in place.
 */
package app.quality.custom;

import android.content.Context;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.NORLEFEN.NVMS7000.R;
import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.ChannelParams;
import app.device.model.channel.StreamCapability;

import java.util.ArrayList;
import java.util.List;

public class QualityCustomLayout extends LinearLayout {
    public ChannelInfo channel;
    /**
     * loadQualities fills index 0 for the main stream, and fills index 1 for the sub stream only
     * when the capability has one, so index 1 can be null.
     */
    public StreamSelection[] selections = new StreamSelection[2];

    /**
     * 1 means the sub stream; any other value is treated as the main stream when picking from
     * selections.
     */
    public int streamType;
    public ExpandableListView listView;
    public QualityAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initAdapter, so rebuildGroups must change
     * its contents rather than assign a new list.
     */
    public List<OptionGroup> groups = new ArrayList<>();

    public QualityPresenter listener;

    public QualityCustomLayout(Context context) {
        super(context);
        this.initView();
    }

    // accessors used by the listener classes
    public static QualityAdapter getAdapter(QualityCustomLayout layout) {
        return layout.adapter;
    }

    public static void callApplyOption(QualityCustomLayout layout, int groupPos, int childPos) {
        layout.applyOption(groupPos, childPos);
    }

    public static ExpandableListView getListView(QualityCustomLayout layout) {
        return layout.listView;
    }

    public static ChannelInfo getChannel(QualityCustomLayout layout) {
        return layout.channel;
    }

    public static List<OptionGroup> getGroups(QualityCustomLayout layout) {
        return layout.groups;
    }

    /**
     * Inflating must come before initAdapter, which looks the list view up by id, and the list
     * view must exist before bindListeners sets listeners on it.
     */
    public final void initView() {

        this.setOrientation(VERTICAL);
        inflate(getContext(), R.layout.quality_custom_layout, this);

        this.initAdapter();
        this.bindListeners();
    }

    /**
     * The presenter is stored before the argument checks, so it stays set for
     * notifySelectionChanged even after an early return. A negative id, a missing device or a
     * missing channel leaves the current list untouched.
     */
    public void loadStream(QualityPresenter listener, long deviceId, int channelType, int channelNo) {

        this.listener = listener;
        if (deviceId < 0 || channelType < 0 || channelNo < 0)
            return;

        DeviceDetail device = DeviceManager.getInstance().getDevice(deviceId);


        if (null == device)
            return;

        ChannelInfo found = device.findChannel(channelNo, channelType);
        if(null == found)
            return;
        this.channel = found;

        // Selections must be loaded before one is chosen below, since applySelection reads the
        // chosen entry.
        this.loadQualities();

        //get current stream type
        this.streamType = channel.getStreamType();
        //255 falls back to the default stream type
        if (255 == this.streamType)
            this.streamType = channel.getDefaultStreamType();
        StreamSelection stream = null;
        if (1 == this.streamType)
            stream = selections[1];
        else
            stream = selections[0];

        this.applySelection(stream);
    }

    public final void applySelection(StreamSelection selection) {

        //rebuild groups and rebind data
        if(null != this.channel && this.channel.getStreamCapability().hasSubStream() && !this.channel.isMainStreamOnly()){

            if(1 == selection.getStreamIndex())
                this.adapter.setEnabledState(true);
            else
                this.adapter.setEnabledState(false);
        }
        // The selection's name is passed along as a fallback bitrate label for when no listed
        // bitrate matches.
        this.rebuildGroups(selection.getStreamIndex(), selection.getResolutionIndex(),selection.getFrameRateIndex(), selection.getBitrateIndex(), selection.getName());
    }

    /**
     * Any parameter that is null leaves the StreamSelection default of 0 for that index, and the
     * name stays empty unless a bitrate is present.
     */
    public final void loadQualities() {

        ChannelParams ret = this.channel.getChannelParams();

        StreamSelection mainStreamSelection = new StreamSelection();
        mainStreamSelection.setStreamIndex(0);
        if(null != ret.getResolution(0))
            mainStreamSelection.setResolutionIndex(ret.getResolution(0).getIndex());
        if(null != ret.getFrameRate(0))
            mainStreamSelection.setFrameRateIndex(ret.getFrameRate(0).getIndex());
        if(null != ret.getBitrate(0)) {
            mainStreamSelection.setBitrateIndex(ret.getBitrate(0).getIndex());
            mainStreamSelection.setName(ret.getBitrate(0).getName());
        }
        this.selections[0] = mainStreamSelection;

        //if has sub stream
        if(this.channel.getStreamCapability().hasSubStream()){
            StreamSelection subStreamSelection= new StreamSelection();
            subStreamSelection.setStreamIndex(1);
            if(null != ret.getResolution(1))
                subStreamSelection.setResolutionIndex(ret.getResolution(1).getIndex());

            if(null != ret.getFrameRate(1))
                subStreamSelection.setFrameRateIndex(ret.getFrameRate(1).getIndex());
            if(null != ret.getBitrate(1)) {
                subStreamSelection.setBitrateIndex(ret.getBitrate(1).getIndex());
                subStreamSelection.setName(ret.getBitrate(1).getName());
            }

            this.selections[1] = subStreamSelection;
        }
    }

    public final void bindListeners() {
        this.listView.setOnGroupExpandListener(new SingleExpandListener(this));
        this.listView.setOnGroupClickListener(new MainStreamGroupClickListener(this));
        this.listView.setOnChildClickListener(new QualityChildClickListener(this));
    }

    public void notifySelectionChanged() {

        // The channel's stream type is the one in use, while this.streamType is the one the user
        // picked; a difference asks the presenter to switch. For example, if the channel is on 0
        // and the user picked 1, selections[1] is sent with switchStreamNeeded true.
        int streamType = this.channel.getStreamType();

        //255 falls back to the default stream type
        if (streamType == 255) {
            streamType = this.channel.getDefaultStreamType();
        }

        StreamSelection selection = null;
        if (1 == this.streamType)
            selection = this.selections[1];
        else
            selection = this.selections[0];

        boolean switchStreamNeeded = false;
        if (this.streamType != streamType) {
            switchStreamNeeded = true;
        }

        // With no presenter set, the change is dropped silently.
        if(null != this.listener)
            this.listener.applyCustomQuality(selection, switchStreamNeeded);
    }

    public final void initAdapter() {

        // The adapter gets the groups list itself, not a copy, so later rebuilds show through it.
        this.adapter = new QualityAdapter(this.getContext(), this.groups);
        this.listView = (ExpandableListView) findViewById(R.id.quality_custom_expandablelistview);
        this.listView.setAdapter(adapter);
    }

    /**
     * Maps a tapped child to a change in the active selection. A stream option switches which
     * selection is active; any other option writes its index into the selection of the current
     * stream type. Everything is then rebuilt from that selection.
     */
    public final void applyOption(int groupPos, int childPos) {

        StreamSelection selection = null;
        OptionGroup group = this.groups.get(groupPos);

        switch (group.getType()) {

            case STREAM:

                //get stream type
                int streamType = group.getOptions().get(childPos).getIndex();
                // The option's index is 0 or 1, as created in rebuildGroups, so it doubles as the
                // stream type.
                this.streamType = streamType;

                if (1 == streamType)
                    selection = this.selections[1];
                else
                    selection = this.selections[0];
                break;

            // A new resolution keeps the old frame rate and bitrate indexes; rebuildGroups then
            // marks them only if the new resolution lists the same indexes.
            case RESOLUTION:
                int resolutionIndex = this.groups.get(groupPos).getOptions().get(childPos).getIndex();
                if (1 == this.streamType)
                {
                    this.selections[1].setResolutionIndex(resolutionIndex);
                    selection = this.selections[1];
                }
                else
                {
                    this.selections[0].setResolutionIndex(resolutionIndex);
                    selection = this.selections[0];
                }
                break;

            case FRAMERATE:
                int frameRateIndex = group.getOptions().get(childPos).getIndex();
                if (1 == this.streamType)
                {
                    this.selections[1].setFrameRateIndex(frameRateIndex);
                    selection = this.selections[1];
                }
                else
                {
                    this.selections[0].setFrameRateIndex(frameRateIndex);
                    selection = this.selections[0];
                }
                break;

            case BITRATE:
                int bitrate = group.getOptions().get(childPos).getIndex();
                if (1 == this.streamType)
                {
                    this.selections[1].setBitrateIndex(bitrate);
                    selection = this.selections[1];;
                }
                else
                {
                    this.selections[0].setBitrateIndex(bitrate);
                    selection = this.selections[0];
                }
                break;

            default:
                // An unknown group type changes nothing and skips the rebuild.
                return;
        }


        this.applySelection(selection);
    }

    /**
     * Whenever it builds any groups, it builds all four in a fixed order: stream, resolution,
     * frame rate, bitrate. Group 0 is therefore the stream group, which QualityAdapter checks for
     * the main stream label.
     */
    public final void rebuildGroups(int streamType, int resolutionIndex, int frameRateIndex, int bitrate, String bitrateName)
    {
        this.groups.clear();
        StreamCapability streamCap = this.channel.getStreamCapability();

        // With no capability, the list is left empty and the adapter is not notified of the clear.
        if(null == streamCap)
            return;

        String controlType = "";

        //add stream
        OptionItem mainStream = new OptionItem(OptionGroup.OptionType.STREAM, 0, this.getContext().getString(R.string.kMainStream));
        OptionItem subStream = null;

        if (streamCap.hasSubStream()) {
            subStream = new OptionItem(OptionGroup.OptionType.STREAM, 1, this.getContext().getString(R.string.kSubStream));

            if (1 == streamType) {
                subStream.setSelected(true);
                controlType = this.getContext().getString(R.string.kSubStream);
            } else {
                mainStream.setSelected(true);
                controlType = this.getContext().getString(R.string.kMainStream);
            }
        } else {
            //control type
            controlType = this.getContext().getString(R.string.kMainStream);
            mainStream.setSelected(true);
        }

        ArrayList<OptionItem> streams = new ArrayList<>();

        // A main-stream-only channel lists both streams when a sub stream exists. Otherwise only
        // one option is offered: the sub stream if there is one, else the main stream.
        if (this.channel.isMainStreamOnly()) {
            //add all
            if (!streamCap.hasSubStream())
                streams.add(mainStream);
            else {
                streams.add(mainStream);
                streams.add(subStream);
            }
        } else {

            if (!streamCap.hasSubStream())
                streams.add(mainStream);
            else
                streams.add(subStream);
        }

        String title = this.getContext().getString(R.string.kStreamType);
        OptionGroup streamGroup = new OptionGroup(title, controlType, OptionGroup.OptionType.STREAM, streams);
        this.groups.add(streamGroup);

        //add resolutions
        ArrayList<OptionItem> resolutions = new ArrayList<>();
        Resolution[] ress;

        //sub or main stream resolutions
        if (1 == streamType)
            ress = streamCap.getSubResolutions();
        else
            ress = streamCap.getMainResolutions();

        //select current resolution
        Resolution selectedResolution = null;
        String resolutionVal = "";
        if (null != ress) {
            for (Resolution res : ress) {
                OptionItem item = new OptionItem(OptionGroup.OptionType.RESOLUTION, res.getIndex(), res.getName());
                // The group's shown value is the name of the resolution whose index matches. If
                // none matches, it stays empty, and the frame rate and bitrate groups below get no
                // options.
                if (res.getIndex() == resolutionIndex) {
                    item.setSelected(true);
                    resolutionVal = res.getName();
                    selectedResolution = res;
                } else
                    item.setSelected(false);

                resolutions.add(item);
            }
        }
        title = this.getContext().getString(R.string.kResolution);
        OptionGroup resolutionGroup = new OptionGroup(title, resolutionVal, OptionGroup.OptionType.RESOLUTION, resolutions);
        this.groups.add(resolutionGroup);

        //adding frame rate
        ArrayList<OptionItem> frameRates = new ArrayList<>();
        FrameRate[] fs;
        String frameVal = "";
        // Frame rates and bitrates come from the chosen resolution, so each resolution offers its
        // own lists.
        if (null != selectedResolution) {
            fs = selectedResolution.getFrameRates();

            if (null != fs) {
                for (FrameRate f : fs) {
                    OptionItem item = new OptionItem(OptionGroup.OptionType.FRAMERATE, f.getIndex(), f.getName());
                    if (f.getIndex() == frameRateIndex) {
                        item.setSelected(true);
                        frameVal = item.getLabel();
                    } else
                        item.setSelected(false);

                    frameRates.add(item);
                }
            }
        }
        title = this.getContext().getString(R.string.kFrameRate);
        OptionGroup frameRateGroup = new OptionGroup(title, frameVal, OptionGroup.OptionType.FRAMERATE, frameRates);
        this.groups.add(frameRateGroup);

        ArrayList<OptionItem> bitrates = new ArrayList<>();
        Bitrate[] bs;
        String bitRateVal = "";
        if (null != selectedResolution) {
            bs = selectedResolution.getBitrates();

            if (null != bs) {
                for (Bitrate b : bs) {
                    OptionItem item = new OptionItem(OptionGroup.OptionType.BITRATE, b.getIndex(), b.getName());
                    if (b.getIndex() == bitrate) {
                        item.setSelected(true);
                        bitRateVal = item.getLabel();
                    } else
                        item.setSelected(false);

                    bitrates.add(item);
                }
            }

            // When the stored bitrate index matches no listed option, the group shows the name
            // saved with the selection instead; for example, an index 7 absent from the list still
            // displays its stored name.
            if("".equals(bitRateVal)){
                bitRateVal = bitrateName;
            }
        }

        title = this.getContext().getString(R.string.kBitrate);
        OptionGroup bitRateGroup = new OptionGroup(title, bitRateVal, OptionGroup.OptionType.BITRATE, bitrates);
        // After this last group is added, the adapter is notified and every group is collapsed, so
        // a rebuild always leaves the list closed.
        this.groups.add(bitRateGroup);
        //refresh adapter
        this.adapter.notifyDataSetChanged();

        //all collapse
        for (int i = 0; i < this.groups.size(); i++)
            this.listView.collapseGroup(i);
    }
}
