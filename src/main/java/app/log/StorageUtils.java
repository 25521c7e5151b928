/*
 * Static helpers for external storage: a mount check, free bytes and the root path.
 * getAvailableSize returns 0 unless storage is mounted.
 */
package app.log;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储相关工具类
 */
public class StorageUtils {

    /**
     * 监测SDCard状态
     */
    public static boolean isMounted() {
        boolean mounted = false;
        try {
            // Any exception from the state query leaves the result false.
            mounted = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mounted;
    }

    /**
     * 获取SDCARD的可用size
     */
    public static long getAvailableSize() {
        long size = 0;
        if (isMounted()) {
            String storagePath = Environment.getExternalStorageDirectory().getPath();
            StatFs f = new StatFs(storagePath);
            long blockSize = f.getBlockSize();
            long availaBlock = f.getAvailableBlocks();
            // Both factors are long, so the product cannot overflow int; e.g. 1000 free blocks of
            // 4096 bytes give 4096000.
            size = availaBlock * blockSize;
        }
        return size;
    }

    /**
     * 获取SDCARD的路径
     */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
