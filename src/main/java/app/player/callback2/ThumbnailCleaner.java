/*
 * Deletes a recording file and what it leaves behind. Only after the file itself is deleted does
 * it remove the matching thumbnail and then the record folder, if that folder is now empty; it
 * logs an error when either removal fails.
 */
package app.player.callback2;

import app.util.ChannelPaths;

import app.logging.Logger;

import app.stream.save.RecordCallbacks;

import java.io.File;

public class ThumbnailCleaner implements RecordCallbacks.FileCallback {
    public final BasePlayer player;

    public ThumbnailCleaner(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onFile(File file) {
        if (file.delete()) {
            // The thumbnail name comes from the file name with .mp4 removed, e.g. a1.mp4 looks up
            // the thumbnail for a1.
            String url = ChannelPaths.getThumbPath(file.getName().replace(".mp4", ""), false);
            File png = new File(url);
            if (png.exists() && !png.delete()) {
                Logger.error("BasePCReceiver", "\u7f29\u7565\u56fe\u5220\u9664\u5931\u8d25\u3002\u3002\u3002");
            }

            String dir = ChannelPaths.getRecordDir();
            File recordDir = new File(dir);
            // list() is checked for null before its length is read, and the folder is removed only
            // when it has no entries.
            if (recordDir.exists() && recordDir.isDirectory() && recordDir.list() != null && recordDir.list().length == 0) {
                if (!recordDir.delete()) {
                    Logger.error("BasePCReceiver", "\u5f55\u50cf\u6587\u4ef6\u5939\u5220\u9664\u5931\u8d25\u3002\u3002\u3002");
                }
            }
        }
    }
}
