/*
 * Runs once per RecordTicker tick for one RecordComponent and checks three things in order. First,
 * low space (below 128 MiB): it cancels any drain countdown and raises a single status warning,
 * and later low-space ticks return early until stopRequested is reset. Next, the drain countdown:
 * while finished is set, pendingCount drops by one each tick and is reported, with onStart at
 * zero. Otherwise it rolls the recording over to a new file once the current one reaches 512 MiB.
 */
package app.stream.save;

import app.log.StorageUtils;

/**
 * 空间监控监听器
 */
public class SpaceMonitor implements RecordTicker.TickListener {

    public final RecordComponent component;

    public SpaceMonitor(RecordComponent component) {
        this.component = component;
    }

    @Override
    public void onTick() {
        // Uses a strict less-than, so exactly 134,217,728 bytes is not low here, although
        // startRecord rejects that amount.
        if (StorageUtils.getAvailableSize() < 512 * 1024 * 256) {
            component.finished = false;
            component.pendingCount = 0;
            // While the warning is already raised, every low-space tick stops here and also skips
            // the file-size check below.
            if (component.stopRequested) {
                return;
            }
            // 空间不足，提示用户
            component.stopRequested = true;
            if (component.statusCallback != null) {
                component.statusCallback.onStatusStart();
            }
        }

        // 处理已结束并且队列中没有数据
        if (component.finished && component.pendingCount == 0) {
            component.finished = false;
            // 保存完毕
            if (component.progressCallback != null) {
                component.progressCallback.onStart();
            }
            return;
        }

        // 用户已经停止帧缓存，此时正在处理队列里的数据
        if (component.finished && component.pendingCount > 0) {
            // 更新剩余帧数，提示用户
            component.pendingCount--;
            if (component.progressCallback != null) {
                component.progressCallback.onProgress(component.pendingCount);
            }
            return;
        }

        // 大小达到512M，则新建文件
        if (component.recordFile != null) {
            // The file's real length replaces writtenBytes on each tick; 512*1024*1024 is
            // 536,870,912 bytes.
            component.writtenBytes = component.recordFile.length();
            if (component.writtenBytes >= 512 * 1024 * 1024) {
                // Clearing recordFile stops further size checks. If there is no status callback or
                // the path is null, no new file is opened and rollover stays off until
                // openRecordFile or a start sets recordFile again.
                component.recordFile = null;
                if (component.statusCallback != null) {
                    String mediaFilePath = component.statusCallback
                            .getStatusText();
                    if (mediaFilePath != null) {
                        component.openRecordFile(mediaFilePath);
                    }
                }
            }
        }

    }
}
