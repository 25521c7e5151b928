/*
 * Records a media stream to a file through the StreamConvert converter. start3 caches the first 40
 * header bytes, so fileHeader must hold at least 40 whatever headerLen says; it then creates a
 * converter handle and starts it writing to filePath. writeData feeds packets into that handle,
 * switchOutput redirects output to a new path, and stop stops and releases the handle. With
 * saveOriginal set, the raw input is also copied to a side file ending in .OriginalStream, and for
 * RTP each packet is prefixed by its 4-byte length. Failures store an ErrorPair in lastError.
 */
package app.stream.save;

import android.text.TextUtils;

import com.hik.streamconvert.StreamConvert;

import app.log.AppLog;
import app.player.errors.PlayComponentErrors;
import frame.gaia.error.ErrorPair;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamSaver {

    // 底层流解析句柄，如-1则说明创建失败
    public int streamHandle;

    // 文件的完整路径 名称 + 后缀
    public String filePath;

    // 流转换模式
    public int streamType;

    // 缓存的码流前40个字节
    public byte[] header = new byte[40];

    // 最后错误信息
    public ErrorPair lastError;

    // 控制原始数据写入的开关
    public boolean saveOriginal = false;

    // 输出流
    public BufferedOutputStream outputStream = null;


    /**
     * Starts with no handle (-1) and an unknown-error pair, so getLastError4 has a value before
     * any call fails.
     */
    public StreamSaver() {
        streamHandle = -1;
        lastError = new ErrorPair("UnknownError", -1);
        streamType = 5;
        outputStream = null;
    }

    /**
     * 关闭流
     */
    public final void closeStream() {
        if (null != outputStream) {
            try {
                // Flush pushes buffered bytes out before closing; the field is cleared even if
                // closing throws.
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        outputStream = null;
    }

    /**
     * 停止录像
     * @return true:操作成功;false:操作失败
     */
    public boolean stop(OnFileSavedListener saveListener) {
        boolean ret = false;

        if (null != saveListener) {
            // The listener hears about the file before the converter is stopped, whatever the
            // outcome below.
            saveListener.onFileSaved(new File(filePath));
        }

        if (-1 != streamHandle) {
            if (StreamConvert.getInstance().Stop(streamHandle)) {
                // The handle is reset only after release succeeds; a failed stop or release leaves
                // it set.
                if (StreamConvert.getInstance().Release(streamHandle)) {
                    ret = true;
                    streamHandle = -1;

                    // 仅用于原始数据保存目的
                    if (saveOriginal) {
                        closeStream();
                    }
                } else {
                    int err = StreamConvert.getInstance().getLastError();
                    lastError = PlayComponentErrors.getInstance().raise(err);
                }
            } else {
                int err = StreamConvert.getInstance().getLastError();
                lastError = PlayComponentErrors.getInstance().raise(err);
            }
        } else {
            // With no live handle, code 7 is raised, the same code used for an empty record path.
            lastError = PlayComponentErrors.getInstance().raise(7);
        }

        return ret;
    }

    public final boolean openFile(String filePath) {
        // 如果已经去创建保存了
        if (null != this.outputStream) {
            // Any earlier raw stream is closed first, so only one stays open.
            closeStream();
        }

        try {
            // Without append mode an existing file is truncated, and the cached 40 header bytes
            // are written first.
            outputStream = new BufferedOutputStream(new FileOutputStream(filePath));
            this.outputStream.write(this.header);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AppLog.logWarn("StreamSaver", "文件未找到！");
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.logWarn("StreamSaver", "写入数据头失败！");
        }
        return false;
    }

    /**
     * 开始录像
     */
    public boolean start3(String filePath, byte[] fileHeader, int headerLen,
                          int inputType) {
        // 缓存头部
        System.arraycopy(fileHeader, 0, header, 0, this.header.length);

        streamType = inputType;
        this.filePath = filePath;

        // 直接保存原始数据
        if (saveOriginal) {
            AppLog.logWarn("StreamSaver", "保存原始码流...");
            // The raw copy is opened before the converter is created, so the side file exists even
            // if creation fails.
            this.openFile(filePath + ".OriginalStream");
        }

        AppLog.logWarn("StreamSaver", "StreamSaver rtp: " + isRtpHeader(fileHeader));

        // 封装句柄创建
        streamHandle = StreamConvert.getInstance().Create(fileHeader, headerLen,
                streamType);

        // 对象创建失败
        if (-1 == streamHandle) {
            AppLog.logWarn("StreamSaver", "StreamSaver" + "StreamConvert create() fail");
            int err = StreamConvert.getInstance().getLastError();
            lastError = PlayComponentErrors.getInstance().raise(err);
            return false;
        }

        if (!StreamConvert.getInstance().Start(streamHandle, null, filePath)) {
            // A handle that fails to start is released and reset, so writeData and stop treat it
            // as absent.
            StreamConvert.getInstance().Release(streamHandle);
            streamHandle = -1;
            int err = StreamConvert.getInstance().getLastError();
            lastError = PlayComponentErrors.getInstance().raise(err);
            AppLog.logWarn("StreamSaver", "StreamSaver" + "StreamConvert Start() fail");
            return false;
        }

        AppLog.logWarn("StreamSaver", "StreamSaver" + "StreamConvert start() succ");
        return true;
    }

    public final boolean isRtpHeader(byte[] header) {
        // The byte at index 8 decides RTP, so the array must hold at least 9 bytes.
        return (header[8] == 0x04);
    }

    public final boolean writeRtpLength(byte[] bLength, int length) {
        int len = bLength.length;
        if (len != 4) {
            AppLog.logWarn("StreamSaver", "长度不是4字节！");
            return false;
        }

        for (int i = 0; i < bLength.length; i++) {
            // Big-endian order: length 1500 (0x5DC) gives the bytes 0x00, 0x00, 0x05, 0xDC.
            bLength[i] = (byte) ((length >> (24 - 8 * i)) & 0xFF);
        }
        return true;
    }

    public ErrorPair getLastError4() {
        return lastError;
    }

    public boolean switchOutput(String recordPath) {
        int err = 7;

        // 录像路径为空时，设置相应的错误信息
        if (TextUtils.isEmpty(recordPath)) {
            lastError = PlayComponentErrors.getInstance().raise(err);
            return false;
        }

        // On failure the converter's own error code replaces the preset 7.
        if (!StreamConvert.getInstance().ManualSwitch(streamHandle, recordPath)) {
            err = StreamConvert.getInstance().getLastError();
            lastError = PlayComponentErrors.getInstance().raise(err);
            return false;
        }
        return true;
    }

    public boolean writeData(byte[] data, int len) {
        // 句柄无效，不保存
        if (-1 == streamHandle) {
            lastError = PlayComponentErrors.getInstance().raise(7);
            return false;
        }

        // 仅用于原始数据保存目的
        if (saveOriginal && null != outputStream) {
            try {
                // 如果是RTP流，则每包前需要加4个字节的长度
                if (isRtpHeader(header)) {
                    byte[] array = new byte[4];
                    // Result unchecked because the array was just made 4 bytes long.
                    writeRtpLength(array, len);

                    try {
                        outputStream.write(array);
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppLog.logWarn("StreamSaver", "RTP包写入4字节长度失败！");
                        return false;
                    }
                }
                // Only the first len bytes are copied, the same span passed to the converter.
                outputStream.write(data, 0, len);
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.logWarn("StreamSaver", "原始数据写入失败！");
                return false;
            }
        }

        if (!StreamConvert.getInstance().InputData(streamHandle, streamType, data, len)) {
            int err = StreamConvert.getInstance().getLastError();
            lastError = PlayComponentErrors.getInstance().raise(err);
            return false;
        }
        return true;
    }

    public interface OnFileSavedListener {
        void onFileSaved(File file);
    }
}
