/*
 * Recording status hooks attached to the engine by BasePlayer.prepare. The start hook posts a
 * SnapshotTask when a snapshot callback is set, and getStatusText captures the current frame and
 * saves it as the channel's thumbnail.
 */
package app.player.callback2;

import app.stream.save.RecordCallbacks;

import app.util.ChannelPaths;

import app.preview.capture.BitmapFileWriter;

import app.playback.player.FrameBuffer;

public class ScreenshotListener implements RecordCallbacks.StatusCallback {
    public final BasePlayer player;

    public ScreenshotListener(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onStatusStart() {
        if (BasePlayer.getSnapshotCallback(this.player) != null) {
            this.player.handler.post(new SnapshotTask(this));
        }
    }

    @Override
    public String getStatusText() {
        String path = ChannelPaths.joinPath(this.player.source.getName(), this.player.cacheConfig.getChannelName());
        String filePath = ChannelPaths.getFilePath(path, true);
        String url = ChannelPaths.getThumbPath(path, true);
        FrameBuffer frameBuffer = this.player.player.capturePictureData();
        // Returns the channel's file path only when a frame was captured and saved as the
        // thumbnail; a missing frame or a failed save gives null.
        if ((frameBuffer != null ? BitmapFileWriter.getInstance().saveFrameDecoded(frameBuffer, url) : false)) {
            return filePath;
        }
        return null;
    }
}
