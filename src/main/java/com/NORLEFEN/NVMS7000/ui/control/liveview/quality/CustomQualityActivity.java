/*
 * Hosts a QualityCustomLayout inside the custom_quality_container frame and loads it with the
 * device, channel and channel type from the intent. The cancel and confirm buttons both route to
 * onClick. Confirm reads the stream type and per-type selection chosen in the layout and returns
 * them with RESULT_OK. Every other path goes through onBackPressed, which returns RESULT_CANCELED
 * with no data.
 */
package com.NORLEFEN.NVMS7000.ui.control.liveview.quality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.quality.custom.QualityCustomLayout;
import app.quality.custom.StreamSelection;

import com.NORLEFEN.NVMS7000.R;

/**
 * Phones: the custom image quality of the playing channel (stream type, resolution, frame rate,
 * bit rate) picked from the channel's stream tables. Confirm answers request 555 with the chosen
 * StreamSelection ("show_channel_compress") and whether the stream type changed
 * ("stream_type_changed"); cancel and back answer without data.
 */
public class CustomQualityActivity extends Activity implements View.OnClickListener {
    public QualityCustomLayout qualityLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_quality_activity);
        qualityLayout = new QualityCustomLayout(this);
        ((FrameLayout) findViewById(R.id.custom_quality_container)).addView(qualityLayout);
        Intent intent = getIntent();
        // Missing extras reach loadStream as -1.
        qualityLayout.loadStream(null, intent.getLongExtra("device_db_id", -1), intent.getIntExtra("channel_id", -1), intent.getIntExtra("channel_type", -1));
        findViewById(R.id.custom_quality_cancel).setOnClickListener(this);
        findViewById(R.id.custom_quality_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel, or confirm before the layout has a channel, ends the same way as back.
        if (v.getId() != R.id.custom_quality_confirm || qualityLayout.channel == null) {
            onBackPressed();
            return;
        }
        int streamType = qualityLayout.channel.getStreamType();
        // A stored type of 255 is replaced by the channel's default type before it is compared
        // with the layout's choice.
        if (streamType == 255) {
            streamType = qualityLayout.channel.getDefaultStreamType();
        }
        // A layout stream type of 1 picks selections[1]; any other value picks selections[0].
        StreamSelection selection = qualityLayout.selections[qualityLayout.streamType == 1 ? 1 : 0];
        Intent data = new Intent();
        // True when the layout's type differs from the channel's effective type. For example, a
        // channel at 255 with default 0, and layout type 1, gives true.
        data.putExtra("stream_type_changed", qualityLayout.streamType != streamType);
        data.putExtra("show_channel_compress", selection);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
