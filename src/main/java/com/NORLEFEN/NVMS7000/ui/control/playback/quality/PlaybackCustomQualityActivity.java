/*
 * Uses a CustomQualityView as the whole content and binds it to the channel given by the intent's
 * device, channel id and channel type extras. The BaseActivity title bar gets the image quality
 * title, a cancel listener on its left button and a confirm listener on its right button. The
 * view's expandable list gets group-expand and child-click listeners built around this activity.
 * The static accessors give those listener classes the view's adapter, list, channel and playback
 * compress settings, and route a chosen child back into the view.
 */
package com.NORLEFEN.NVMS7000.ui.control.playback.quality;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import app.device.model.channel.ChannelInfo;
import app.playback.control.popup.CompressConfig;
import app.playback.control.popup.CustomQualityView;
import app.playback.control.popup.QualityAdapter;
import app.playback.control.popup.QualityCancelListener;
import app.playback.control.popup.QualityChildClickListener;
import app.playback.control.popup.QualityConfirmListener;
import app.playback.control.popup.QualityGroupExpandListener;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

/**
 * Full-screen choice of the playback stream's resolution, frame rate and bit rate for the channel
 * named in the intent (device timestamp, channel id and type). Cancel returns nothing; confirm
 * returns whether the choice differs from the channel's custom quality, and the choice.
 */
public class PlaybackCustomQualityActivity extends BaseActivity {
    public CustomQualityView qualityView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qualityView = new CustomQualityView(this);
        setContentView(qualityView);
        Intent intent = getIntent();
        // Missing extras reach bindChannel as -1.
        qualityView.bindChannel(null, intent.getLongExtra("convert_device_db_id", -1),
                intent.getIntExtra("convert_channel_id", -1), intent.getIntExtra("convert_channel_type", -1));
        qualityView.qualityList.setOnGroupExpandListener(new QualityGroupExpandListener(this));
        qualityView.qualityList.setOnChildClickListener(new QualityChildClickListener(this));
        titleText.setText(R.string.kImageQuality);
        leftButton.setOnClickListener(new QualityCancelListener(this));
        rightButton.setOnClickListener(new QualityConfirmListener(this));
    }

    /**
     * Each accessor takes the activity as an argument and reads qualityView at call time, so it
     * only works once onCreate has set the view.
     */
    public static QualityAdapter getAdapter(PlaybackCustomQualityActivity activity) {
        return activity.qualityView.adapter;
    }

    public static ExpandableListView getQualityList(PlaybackCustomQualityActivity activity) {
        return activity.qualityView.qualityList;
    }

    public static void selectChild(PlaybackCustomQualityActivity activity, int groupPosition, int childPosition) {
        activity.qualityView.onChildClicked(groupPosition, childPosition);
    }

    public static ChannelInfo getChannel(PlaybackCustomQualityActivity activity) {
        return activity.qualityView.channel;
    }

    public static CompressConfig getPlaybackShowCompress(PlaybackCustomQualityActivity activity) {
        return activity.qualityView.getPlaybackShowCompress();
    }
}
