/*
 * Receives the saved file once StreamSaver stops. If the file exists, is at most 40 bytes and a
 * file callback is set, it resets the component's written-byte count and passes the file on.
 * Larger files produce no callback.
 */
package app.stream.save;

import java.io.File;

/**
 * 文件大小监听器
 */
public class FileSizeListener implements StreamSaver.OnFileSavedListener {

    public final RecordComponent component;

    public FileSizeListener(RecordComponent component) {
        this.component = component;
    }

    @Override
    public void onFileSaved(File file) {
        if (file.exists()
                && file.length() <= 40
                && component.fileCallback != null) {

            // 文件几乎没有数据，重置已写入大小并回调
            component.writtenBytes = 0;
            component.fileCallback.onFile(file);
        }
    }
}
