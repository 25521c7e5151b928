/*
 * Records a camera stream to a file in one of two modes. In pre-record mode, startRecord turns on
 * the Player's pre-record flag and callback, and packets from that callback are queued in
 * frameQueue. A TransformThread waits on dataCondition for the first packet, then drains the queue
 * while recording is true: a 40-byte IMKH header starts the saver, and other packets are appended
 * through writeData. In local mode, startLocalRecord and stopLocalRecord hand recording to an
 * EZPlayer. In pre-record mode a SpaceMonitor is registered with RecordTicker for space and
 * file-size checks until stopRecord detaches everything. Failures are stored in lastError for
 * getError.
 */
package app.stream.save;

import android.content.Context;

import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import app.log.AppLog;
import app.log.StorageUtils;
import app.logging.Logger;
import app.player.errors.PlayComponentErrors;
import frame.gaia.error.ErrorPair;

/**
 * 录像组件
 */
public class RecordComponent implements RecordCallbacks {

    /** 存放预录数据的队列 */
    public LinkedBlockingDeque<RtpPacket> frameQueue = null;
    /** 这个锁用来控制转换线程是否启动 */
    public Lock lock = null;
    /** 条件变量用来控制转换线程是否启动 */
    public Condition dataCondition = null;
    /**
     * Written by the player's pre-record callback thread and read by the transform thread;
     * volatile makes the change visible across them.
     */
    public volatile boolean preRecordReady;
    public String savePath;

    public StreamSaver saver = new StreamSaver();
    /**
     * The transform loop runs only while this is true, so setting it false in stopRecord or
     * stopLocalRecord ends the drain loop.
     */
    public boolean recording = false;
    public File recordFile = null;

    public StatusCallback statusCallback = null;
    public ProgressCallback progressCallback = null;
    public FileCallback fileCallback = null;
    public RecordTicker.TickListener tickListener = null;
    /** 已写入字节总数 */
    public long writtenBytes = 0;

    public Context context = null;
    /**
     * Only the value 0 allows the header handling to switch the media type to 0x05.
     */
    public int renderPrivateFlag;

    /** 最后的错误信息 */
    public ErrorPair lastError = new ErrorPair("UnknownError", -1);
    /**
     * Set by SpaceMonitor when it raises the low-space warning and reset at each start, so the
     * warning fires at most once per recording.
     */
    public boolean stopRequested = false;
    /**
     * Read and cleared by SpaceMonitor: together with pendingCount it drives the drain-progress
     * countdown.
     */
    public boolean finished = false;
    /** 帧队列长度 */
    public int pendingCount = 0;

    {
        // Runs before the constructor body. The condition belongs to this lock, so every await and
        // signal on it must hold the lock.
        frameQueue = new LinkedBlockingDeque<>();
        lock = new ReentrantLock();
        dataCondition = lock.newCondition();
    }

    public RecordComponent() {
        // Ensures tickListener is already set when startRecord registers it with RecordTicker.
        initTickListener();
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    public ErrorPair getError() {
        return lastError;
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * 停止本地录像
     *
     * @return 是否停止成功
     */
    public synchronized boolean stopRecord(int playPort) {
        // Clearing the queue and flag and then signalling wakes a TransformThread still waiting
        // for data; it sees preRecordReady false and exits without saving. This wake-up happens
        // even when no recording is active.
        frameQueue.clear();
        preRecordReady = false;
        lock.lock();
        dataCondition.signalAll();
        lock.unlock();

        if (!recording) {
            lastError = PlayComponentErrors.getInstance().raise(1);
            return false;
        }

        // Undoes the callback and flag set in startRecord.
        Player.getInstance().setPreRecordCallBack(playPort, null);
        Player.getInstance().setPreRecordFlag(playPort, false);

        // FileSizeListener receives the finished file. Only a successful stop unregisters the tick
        // listener and clears recording; if the stop fails, recording stays true and the saver's
        // error is kept.
        if (saver.stop(new FileSizeListener(this))) {
            RecordTicker.getInstance().removeListener(tickListener);
            recording = false;
            recordFile = null;
            AppLog.logWarn("RecordComponent", "rcom stopRecord : mIsRecording " + recording);
            return true;
        }

        lastError = saver.getLastError4();
        return false;
    }

    public synchronized boolean startRecord(int playPort, String path, byte[] port, int isRecord, String cameraId, int renderPrivateFlag) {
        // Resets the previous error so a later getError does not report an earlier failure after
        // this call succeeds.
        lastError = new ErrorPair("UnknownError", -1);

        AppLog.logWarn("RecordComponent", "startRecord playPort:" + playPort);

        // Checks run in a fixed order: already recording (code 1), storage not mounted (5), then
        // too little space (6).
        if (recording) {
            lastError = PlayComponentErrors.getInstance().raise(1);
            return false;
        }

        if (!StorageUtils.isMounted()) {
            lastError = PlayComponentErrors.getInstance().raise(5);
            return false;
        }

        // 512*1024*256 is 134,217,728 bytes (128 MiB); exactly that amount is rejected here, while
        // SpaceMonitor only warns below it.
        if (StorageUtils.getAvailableSize() <= 512 * 1024 * 256) {
            lastError = PlayComponentErrors.getInstance().raise(6);
            return false;
        }

        this.savePath = path;
        this.renderPrivateFlag = renderPrivateFlag;

        AppLog.logWarn("RecordComponent", "rcom startRecord before setPreRe");
        // These two Player calls run inside the log statements, so removing the logging would also
        // remove the pre-record setup.
        AppLog.logWarn("RecordComponent", "rcom startRecord setPreRecordFlag:" + Player.getInstance().setPreRecordFlag(playPort, true));
        AppLog.logWarn("RecordComponent", "rcom startRecord setPreRecordCallBack:" + Player.getInstance().setPreRecordCallBack(playPort, new PreRecordCallback()));
        // The saver itself is not started here; the transform thread starts it through start3 when
        // the first header packet arrives.
        stopRequested = false;
        recordFile = new File(path);
        RecordTicker.getInstance().addListener(tickListener);
        // recording must be true before the thread starts, or its isRecording loop would end at
        // once.
        recording = true;
        Thread mTransformThread = new Thread(new TransformThread());
        mTransformThread.start();
        AppLog.logWarn("RecordComponent", "start record isRecording: " + recording);
        return true;
    }

    /**
     * 停止本地录像
     *
     * @param basePlayer 快速播放播放器（高级版）
     * @return 是否停止成功
     */
    public synchronized boolean stopLocalRecord(EZPlayer basePlayer) {
        // Both an active recording and a non-null player are required; otherwise code 1 is raised.
        // If stopLocalRecordEx fails, the state stays unchanged.
        if (recording && basePlayer != null) {
            if (basePlayer.stopLocalRecordEx()) {
                recording = false;
                recordFile = null;
                return true;
            }
            return false;
        } else {
            lastError = PlayComponentErrors.getInstance().raise(1);
            return false;
        }
    }

    /**
     * 开始本地录像
     *
     * @param basePlayer 快速播放播放器（高级版）
     * @param path       录像保存路径（需要有文件名）
     * @return 是否启动成功
     */
    public boolean startLocalRecord(EZPlayer basePlayer, String path) {
        // Uses the same pre-checks and error codes as startRecord, but none of its Player
        // callback, transform thread or tick listener.
        lastError = new ErrorPair("UnknownError", -1);

        if (recording) {
            lastError = PlayComponentErrors.getInstance().raise(1);
            return false;
        }

        if (!StorageUtils.isMounted()) {
            lastError = PlayComponentErrors.getInstance().raise(5);
            return false;
        }

        if (StorageUtils.getAvailableSize() <= 512 * 1024 * 256) {
            lastError = PlayComponentErrors.getInstance().raise(6);
            return false;
        }

        // The download callback is installed before starting, so errors reported during start can
        // reach StreamDownloadCallback.
        basePlayer.setStreamDownloadCallback(new StreamDownloadCallback());
        if (basePlayer.startLocalRecordWithFileEx(path)) {
            stopRequested = false;
            recordFile = new File(path);
            recording = true;
            return true;
        } else {
            if (recording) {
                stopLocalRecord(basePlayer);
            }
            return false;
        }
    }

    /** 创建下一个录像文件 */
    public final boolean openRecordFile(String path) {
        // Called by SpaceMonitor on the 512 MiB rollover. The byte count and recordFile are reset
        // only when the saver has switched its output; otherwise recordFile stays as SpaceMonitor
        // left it (null).
        if (saver.switchOutput(path)) {
            writtenBytes = 0;
            recordFile = new File(path);
            return true;
        }
        lastError = saver.getLastError4();
        return false;
    }

    /**
     * Synchronized on the same monitor as startRecord and stopRecord, so a write cannot run in the
     * middle of a stop. Returns false with code 1 once recording has ended.
     */
    public synchronized boolean writeData(byte[] pDataBuffer, int iDataSize) {
        if (!recording) {
            lastError = PlayComponentErrors.getInstance().raise(1);
            return false;
        }

        if (!saver.writeData(pDataBuffer, iDataSize)) {
            // 写数据失败，记录下来以后的错误日志
            lastError = saver.getLastError4();
            return false;
        }
        return true;
    }

    public class PreRecordCallback implements PlayerCallBack.PlayerPreRecordCB {
        @Override
        public void onPreRecord(int i, byte[] pDataBuffer, int iDataSize) {
            AppLog.logWarn("RecordComponent", "onPreRecord tranfromQueue offer");
            // Every buffer is queued in arrival order; only the first one signals the waiting
            // transform thread, since later calls see preRecordReady already true.
            frameQueue.offer(new RtpPacket(pDataBuffer, iDataSize));
            if (!preRecordReady) {
                preRecordReady = true;
                lock.lock();
                dataCondition.signal();
                lock.unlock();
            }
        }
    }

    class TransformThread implements Runnable {
        @Override
        public void run() {
            AppLog.logWarn("RecordComponent", "transformThread start ");
            // The transform thread waits at most once, for the first packet or a stop. If it is
            // interrupted, the trace is printed and it goes on to check the flag anyway.
            lock.lock();
            try {
                if (!preRecordReady) {
                    dataCondition.await();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
            AppLog.logWarn("RecordComponent", "transformThread startSave: " + preRecordReady);
            if (preRecordReady) {
                while (isRecording()) {
                    // pollFirst does not block; an empty queue returns null and the loop tries
                    // again while recording is true.
                    RtpPacket mRtpPacket = frameQueue.pollFirst();
                    if (null != mRtpPacket) {
                        byte[] bytes1 = mRtpPacket.data;
                        int length = mRtpPacket.length;
                        // -1 is only a placeholder; the header branch sets it to 1 when byte 24
                        // differs from 0x81 and to 0 otherwise.
                        int tempMediaType = -1;
                        // 40字节的"IMKH"文件头
                        if (bytes1[0] == 0x49 && bytes1[1] == 0x4D
                                && bytes1[2] == 0x4B && bytes1[3] == 0x48
                                && length == 0x28) {
                            // 0x02 is the default, which the log labels MPEG2 PS. It becomes 0x05
                            // (logged as MPEG4) only when renderPrivateFlag is 0, byte 24 is not
                            // 0x81, the video type is 1, 3, 5 or 256 and the audio type is 0,
                            // 0x2001, 0x7110 or 0x7111.
                            int mediaType = 0x02;
                            AppLog.logWarn("RecordComponent", "onPreRecord StartSave invoke");
                            tempMediaType = bytes1[24] != (byte) 0x81 ? 1 : 0;
                            Logger.logInfo("RecordComponent", "RecordComponent pDataBuffer.length:" + bytes1.length + "," + "iDataSize:" + length + ",mRenderPrivateFlag:" + renderPrivateFlag);
                            int videoTypeValue = readVideoType(bytes1);    //视频编码格式
                            int audioTypeValue = readAudioType(bytes1);    //音频编码格式
                            Logger.logInfo("RecordComponent", "RecordComponent videoTypeValue:" + videoTypeValue);
                            Logger.logInfo("RecordComponent", "RecordComponent audioTypeValue:" + audioTypeValue);
                            Logger.logInfo("RecordComponent", "RecordComponent编码格式 TRANS_SYSTEM_MPEG2_PS");
                            if (0 == renderPrivateFlag && tempMediaType != 0
                                    && (videoTypeValue == 1 || videoTypeValue == 3 || videoTypeValue == 256 || videoTypeValue == 5)
                                    && (audioTypeValue == 0x7111 || audioTypeValue == 0x7110
                                    || audioTypeValue == 0x2001 || audioTypeValue == 0)) {
                                Logger.logInfo("RecordComponent", "RecordComponent编码格式 TRANS_SYSTEM_MPEG4");
                                mediaType = 0x05;
                            }
                            // Each header packet calls start3 again with the full 40 bytes. A
                            // failure is logged and stored, and the loop keeps draining.
                            if (!saver.start3(savePath, bytes1, length, mediaType)) {
                                // 写数据失败，记录下来以后的错误日志
                                lastError = saver.getLastError4();
                                AppLog.logInfo("RecordComponent", "start saveFailed: " + lastError.getDescription());
                            }

                        } else {
                            writeData(bytes1, length);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取音频编码格式
     *
     * @param buffer 帧头Buffer数据
     * @return 音频格式值
     */
    public final int readAudioType(byte[] buffer) {
        // Reads bytes 12–13 as a little-endian 16-bit value; for example byte 12 = 0x11 and byte
        // 13 = 0x71 gives 0x71, then 0x7100|0x11 = 0x7111.
        byte[] audio = new byte[2];
        audio[0] = buffer[12];
        audio[1] = buffer[13];
        int i, n = 0;
        for (i = audio.length - 1; i >= 0; i--) {
            n <<= 8;
            n |= audio[i] & 0xff;
        }
        return n;
    }

    /**
     * 获取视频编码格式
     *
     * @param buf 帧头Buffer数据
     * @return 视频格式值
     */
    public final int readVideoType(byte[] buf) {
        // Reads bytes 10–11 little-endian, as in readAudioType; bytes 0x00, 0x01 give 0x0100 =
        // 256, one of the video values that allow media type 0x05.
        byte[] video = new byte[2];
        video[0] = buf[10];
        video[1] = buf[11];
        int i, n = 0;
        for (i = video.length - 1; i >= 0; i--) {
            n <<= 8;
            n |= video[i] & 0xff;
        }
        return n;
    }

    /** 创建心跳监听器 */
    public final void initTickListener() {
        // Each component gets its own SpaceMonitor, which is added to RecordTicker in startRecord
        // and removed in stopRecord.
        tickListener = new SpaceMonitor(this);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * 下载的回调，大部分是执行失败的回调
     */
    public class StreamDownloadCallback implements EZOpenSDKListener.EZStreamDownloadCallback {
        @Override
        public void onError(EZOpenSDKListener.EZStreamDownloadError e) {
            AppLog.logWarn("RecordComponent", "EZPlayerPreRecordCallback onError:" + e.name());
            // Each of the four listed download errors raises its own PlayComponentErrors code
            // (12–15); any other value only produces the log line above.
            switch (e) {
                case ERROR_EZSTREAM_DOWNLOAD_START:
                    PlayComponentErrors.getInstance().raise(12);
                    break;
                case ERROR_EZSTREAM_DOWNLOAD_STOP:
                    PlayComponentErrors.getInstance().raise(13);
                    break;
                case ERROR_EZSTREAM_DOWNLOAD_VERIFYCODE:
                    PlayComponentErrors.getInstance().raise(14);
                    break;
                case ERROR_EZSTREAM_DOWNLOAD_SYSTRANSFORM:
                    PlayComponentErrors.getInstance().raise(15);
                    break;
            }
        }

        @Override
        public void onSuccess(String path) {
            AppLog.logWarn("RecordComponent", "EZPlayerPreRecordCallback onSuccess:" + path);
        }
    }
}
