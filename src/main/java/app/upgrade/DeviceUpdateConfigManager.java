/*
 * Manages the firmware package folder and the update preferences behind SettingsAccessor. The
 * static helpers measure a file or folder tree in bytes and format that size; getToken and
 * getPackageSize apply them to the upgrade folder, and isVisible deletes that folder. The boolean
 * and integer settings are read from and written to SystemConfig. The two boolean setters also
 * broadcast the new value to receivers inside this app's package. getInstance lazily builds one
 * shared instance.
 */
package app.upgrade;

import android.content.Intent;

import app.account.api.SettingsAccessor;
import app.config.SystemConfig;
import app.util.ChannelPaths;
import app.logging.Logger;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class DeviceUpdateConfigManager implements SettingsAccessor {
    public static String logTag = "DeviceUpdateConfigBusiness";
    public static DeviceUpdateConfigManager sInstance;

    /**
     * 按原样大小获取文件大小
     */
    public static long getFileSize(File file) {

        long lengthSize = 0L;
        FileInputStream is = null;
        try {
            if (file.exists()) {
                is = new FileInputStream(file);
                // The size is what available() reports on a freshly opened stream; a missing file
                // or an I/O error leaves it at 0.
                lengthSize = is.available();
            } else {
                Logger.error(logTag, "获取文件大小不存在!");
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            Logger.error(logTag, "获取文件大小失败!");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lengthSize;
    }

    /**
     * 递归计算目录的大小
     */
    public static long getDirectorySize(File file) {
        long lengthSize = 0L;

        File[] listFiles = file.listFiles();
        // listFiles gives null for a non-directory or an unreadable folder, which counts as size
        // 0.
        if (listFiles == null) {
            return 0;
        }
        for (File item : listFiles) {
            if (item.isDirectory()) {
                lengthSize += getDirectorySize(item);
            } else {
                lengthSize += getFileSize(item);
            }
        }
        return lengthSize;
    }

    /**
     * 按字节计算文件大小
     */
    public static long getPathSize(String path) {
        long lengthSize = 0;
        File file = new File(path);

        // Unlike getFormattedPathSize, any exception here is caught and reported as size 0.
        try {
            if (file.isDirectory()) {
                lengthSize = getDirectorySize(file);
            } else {
                lengthSize = getFileSize(file);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Logger.error(logTag, "获取文件大小失败!");
        }
        return lengthSize;
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        // Zero is spelled out as 0.0MB. Other sizes use the largest unit below them: 500 gives
        // 500.0B, 1536 gives 1.5KB and 1572864 gives 1.5MB.
        if (size == 0) {
            fileSizeString = "0.0MB";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取格式化路径大小
     */
    public static String getFormattedPathSize(String path) {
        File file = new File(path);
        long lengthSize = 0;
        if (file.isDirectory()) {
            lengthSize = getDirectorySize(file);
        } else {
            lengthSize = getFileSize(file);
        }
        return formatFileSize(lengthSize);
    }

    public static synchronized DeviceUpdateConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceUpdateConfigManager();
        }
        return sInstance;
    }

    /**
     * 格式化文件大小为系统级
     * 
     * @return 格式化后大小
     */
    @Override
    public String getToken() {
        return getFormattedPathSize(ChannelPaths.getUpgradeDir());
    }

    /**
     * 获取升级包目录的大小（字节）
     */
    @Override
    public long getPackageSize() {
        long dirSize = getPathSize(ChannelPaths.getUpgradeDir());
        return dirSize;
    }

    /**
     * 是否允许自动下载
     */
    @Override
    public boolean isReady() {
        return SystemConfig.getInstance().getDownloadAutomated();
    }

    @Override
    public void setEnabled(boolean state) {
        // The setting is saved before the broadcast, so receivers that read SystemConfig see the
        // new value; setPackage keeps delivery inside this app.
        SystemConfig.getInstance().setDownloadAutomated(state);

        Intent mIntent = new Intent();
        mIntent.setAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.downloadAutomatically");
        mIntent.putExtra("download_automatically", state);
        mIntent.setPackage(CustomApplication.getInstance().getPackageName());
        CustomApplication.getInstance().sendBroadcast(mIntent);
    }

    @Override
    public int getRetryCount() {
        // Both the retry count accessor and setState map to the package cache limit in
        // SystemConfig.
        return SystemConfig.getInstance().getPackageCacheLimit();
    }

    @Override
    public void setState(int state) {
        SystemConfig.getInstance().setPackageCacheLimit(state);
    }

    @Override
    public boolean isActive() {
        return SystemConfig.getInstance().getAutoCheckUpdate();
    }

    @Override
    public void setFlag(boolean state) {
        // Same pattern as setEnabled, for the automatic update check flag and its own broadcast
        // action.
        SystemConfig.getInstance().setAutoCheckUpdate(state);

        Intent mIntent = new Intent();
        mIntent.setAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.autoCheckUpgrade");
        mIntent.putExtra("check_upgrade_automatically", state);
        mIntent.setPackage(CustomApplication.getInstance().getPackageName());
        CustomApplication.getInstance().sendBroadcast(mIntent);
    }

    /**
     * 递归删除文件夹
     */
    public final void deleteRecursively(File file) {
        // Children are removed first because File.delete fails on a non-empty directory; a path
        // that does not exist is skipped.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File content : files) {
                    deleteRecursively(content);
                }
            }
        } else if (!file.exists()) {
            return;
        }
        file.delete();
    }

    /***
     * 清空所有升级包
     */
    @Override
    public boolean isVisible() {
        // 得到该路径文件夹下所有的文件
        File file = new File(ChannelPaths.getUpgradeDir());
        if (file.exists() && file.isDirectory()) {
            // The upgrade folder itself is deleted along with its contents, and the method returns
            // true whether or not anything existed to delete.
            deleteRecursively(file);
        } else {
            Logger.info(logTag, "dirPath not exist:");

        }
        return true;
    }
}
