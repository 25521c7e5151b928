package app.player.callback;

import android.graphics.Bitmap;

import app.device.model.DeviceConnectInfo;

import com.google.zxing.Result;

import java.util.List;

/**
 * 图片处理接口
 */

public interface ImageProcessor {

    /** 解码二维码 */
    Result decodeQrCode(String filePath);

    /** 复制文件 */
    boolean copyFile(String fromPath, String toPath);

    /** 获取目录 */
    String getCacheDir();

    /** 创建缩略图 */
    Bitmap createThumbnail(String filePath, int resId, int radius, int borderColor, boolean useCircle);

    /** 拼接列表 */
    String joinList(List<DeviceConnectInfo> deviceList, String key);

    /** 保存位图到文件 */
    String saveBitmap(Bitmap bitmap);

    /** 获取图片质量 */
    int getQuality(boolean isHighQuality);
}
