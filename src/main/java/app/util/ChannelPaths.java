/*
 * Builds the app's file and folder paths and names new files by time. Every folder getter starts
 * from getBaseDir, the name builders append a 17-digit millisecond timestamp, and the path getters
 * join a folder with NAME plus an extension through inDir, which can create the folder first.
 * getFileMd5 hashes any file by its path.
 */
package app.util;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files, under its own external files folder (its internal one when there
 * is no external storage):
 * Pictures/ captures as NAME.jpg, and one folder per device for the channel pictures;
 * Videos/ recordings as NAME.mp4; Thumbnails/ one NAME.jpg per capture and recording;
 * Images/ saved QR codes; Upgrade/ firmware packages as FOLDER/FILE.
 * A channel's NAME is device_channel_time, so a recording and its thumbnail share it.
 */
public class ChannelPaths {

    public static String getBaseDir() {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead; the base can therefore differ between calls if storage
        // comes and goes.
        File dir = CustomApplication.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = CustomApplication.getInstance().getFilesDir();
        }
        return dir.getPath();
    }

    public static String getPictureDir() {
        return getBaseDir() + File.separator + "Pictures";
    }

    public static String getRecordDir() {
        return getBaseDir() + File.separator + "Videos";
    }

    public static String getThumbDir() {
        return getBaseDir() + File.separator + "Thumbnails";
    }

    public static String getImageDir() {
        return getBaseDir() + File.separator + "Images";
    }

    public static String getUpgradeDir() {
        return getBaseDir() + File.separator + "Upgrade";
    }

    /** The folder that firmware packages are downloaded to. */
    public static String getDownloadDir() {
        return getUpgradeDir();
    }

    /** The root of the firmware package folders. */
    public static String getRootPath() {
        return getUpgradeDir();
    }

    public static String timestamp() {
        // Locale.US keeps the digits ASCII in any locale; two names built from the same inputs in
        // the same millisecond come out equal.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /** A new NAME for a capture or recording of this device's channel. */
    public static String joinPath(String deviceName, String channelName) {
        // Example: device Door and channel Cam1 give Door_Cam1_ followed by the 17 timestamp
        // digits.
        return deviceName + "_" + channelName + "_" + timestamp();
    }

    /** A new NAME for a picture taken from a local video of this tag and index. */
    public static String buildFileName(String tag, int index) {
        return tag + "_" + index + "_" + timestamp();
    }

    /** A new file name for a saved image. */
    public static String generateFileName() {
        return timestamp() + ".jpg";
    }

    public static String getCapturePath(String name) {
        // Always creates the Pictures folder, whereas the recording and thumbnail paths leave that
        // to the caller's flag.
        return inDir(getPictureDir(), name + ".jpg", true);
    }

    public static String getPicturePath(String name) {
        return getCapturePath(name);
    }

    public static String getFilePath(String name, boolean createDir) {
        return inDir(getRecordDir(), name + ".mp4", createDir);
    }

    /**
     * Given a recording's NAME, this is the thumbnail that pairs with Videos/NAME.mp4.
     */
    public static String getThumbPath(String name, boolean createDir) {
        return inDir(getThumbDir(), name + ".jpg", createDir);
    }

    public static String getDecodedPicturePath(String name, boolean createDir) {
        return getThumbPath(name, createDir);
    }

    public static String inDir(String dir, String fileName, boolean createDir) {
        if (createDir) {
            // The result of ensureDirectory is not checked, so the path is returned even when the
            // folder could not be made.
            ensureDirectory(dir);
        }
        return dir + File.separator + fileName;
    }

    /**
     * Creates the folder when missing; true when it is there afterwards.
     */
    public static boolean ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates missing parents; its result is ignored and isDirectory decides
            // instead, so a plain file at that path gives false.
            file.mkdirs();
        }
        return file.isDirectory();
    }

    /**
     * The MD5 of the file as 32 lower-case hex digits, or "" when it cannot be read.
     */
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff makes the byte unsigned before formatting, so -1 prints as ff
                // and 5 as 05.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a missing file or no MD5 provider, gives the empty string.
            return "";
        }
    }
}
