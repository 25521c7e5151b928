/*
 * A single shared cache maps each channel directory under the picture folder to the JPEG files it
 * holds that were modified within seven days before the cache was created. Construction runs
 * refresh, which clears both collections and rebuilds them through scanDirectory. addPicture and
 * removeChannel then keep them up to date, and removeChannel also deletes the channel's folder
 * from disk. Every method that reads or changes channelNames and channelPictures synchronizes on
 * lock, and the two collections are kept in step: each map key appears once in the name list, in
 * the order it was first added.
 */
package app.picture.cache;

import android.util.Log;

import app.util.ChannelPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * 图片缓存，按设备名称分组保存本地图片信息
 * 
 */
public class PictureCache {

    // 互斥锁
    public final Object lock = new Object();
    // 单一实例
    public static PictureCache instance;

    // 定义事件 例如：定义事件是7天，说明取当天往前推7天的图片
    private static final long DEFINE_EVENT = 7 * 24 * 60 * 60 * 1000;
    // 创建时间
    public long createTime;

    // 设备名称列表
    public final List<String> channelNames = new ArrayList<String>();
    // 设备名称及图片对应关系
    public final TreeMap<String, List<PictureInfo>> channelPictures = new TreeMap<String, List<PictureInfo>>();

    /**
     * createTime is set before refresh, because the scan's age check measures file times against
     * it.
     */
    public PictureCache() {
        this.createTime = System.currentTimeMillis();
        refresh();
    }

    /**
     * 获取PictureCache的唯一实例
     * 
     * @return 返回PictureCache实例
     */
    public static synchronized PictureCache getInstance() {
        // getInstance locks the class, not lock, so creating the instance and scanning the folder
        // happen once, under both locks.
        if (instance == null) {
            instance = new PictureCache();
        }
        return instance;
    }

    /**
     * 获取缓存图片对应的设备名称列表
     * 
     * @return 设备名称列表
     */
    public List<String> getChannelNames() {
        synchronized (lock) {
            // Only the read of the field is locked: callers get the same list object that later
            // refresh and addPicture calls modify.
            return channelNames;
        }
    }

    /**
     * 递归删除文件
     * 
     * @param file 文件对象，可能是文件夹，也可能是文件
     */
    public final void deleteRecursively(File file) {
        // Children are deleted first because File.delete fails on a directory that still has
        // entries.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null if the directory cannot be read; in that case only the final
            // delete is attempted.
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; ++i) {
                    deleteRecursively(files[i]);
                }
            }
        } else if (!file.exists()) {
            // A path that is neither a directory nor existing is skipped; the result of delete is
            // not checked anywhere.
            return;
        }
        file.delete();
    }

    /**
     * 删除指定设备对应所有图片
     * 
     * @param channelName 图片对应设备名称
     */
    public void removeChannel(String channelName) {
        synchronized (lock) {
            channelPictures.remove(channelName);
            // Removing from both collections keeps the name list and map keys in step, even when
            // the name was never cached.
            channelNames.remove(channelName);

            String capturePath = ChannelPaths.getPictureDir();
            // The folder path is the picture dir plus "/" plus the name, so a dir of "pics" and a
            // channel "cam1" give "pics/cam1".
            StringBuilder builder = new StringBuilder();
            builder.append(capturePath);
            builder.append("/");
            builder.append(channelName);
            File deviceDir = new File(builder.toString());

            if (deviceDir.exists()) {
                deleteRecursively(deviceDir);
            }
        }
    }

    /**
     * 将新的图片加入图片缓存
     * 
     * @param channelName 图片对应的设备名称
     * @param pictureName 文件名
     * @param picturePath 图片本地路径
     */
    public void addPicture(String channelName, String pictureName, String picturePath) {
        synchronized (lock) {
            List<PictureInfo> list = channelPictures.get(channelName);
            // The first picture for a channel creates its list and registers the name; later
            // pictures only append. Neither the age limit nor duplicate names are checked here.
            if (list == null) {
                list = new LinkedList<PictureInfo>();
                list.add(new PictureInfo(pictureName, picturePath));
                channelPictures.put(channelName, list); // 将设备名称及图片对应关系保存在map中
                channelNames.add(channelName); // 保存设备名称
            } else {
                list.add(new PictureInfo(pictureName, picturePath));
            }
        }
    }

    /**
     * 从缓存中获取指定设备图片列表
     * 
     * @param channelName 设备名称
     * @return 图片信息列表
     */
    public List<PictureInfo> getPictures(String channelName) {
        synchronized (lock) {
            return channelPictures.get(channelName);
        }
    }

    /**
     * 从本地图片目录读取设备名称及对应图片，刷新缓存
     */
    public final void refresh() {
        synchronized (lock) {
            // Both collections are cleared before the scan, because scanDirectory only adds to
            // what is already there.
            channelNames.clear(); // 清空现有缓存的设备名称
            channelPictures.clear(); // 清空现有缓存的设备图片对应关系

            // 扫描图片目录下的文件，并将扫描出来的内容加入到缓存中
            String capturePath = ChannelPaths.getPictureDir();
            scanDirectory(capturePath);
        }
    }

    /**
     * 扫描图片目录：每个子目录以设备名称命名，其中存放该设备的jpg图片
     * 
     * @param dirPath 图片目录的绝对路径
     */
    public final void scanDirectory(String dirPath) {
        synchronized (lock) {
            File capture = new File(dirPath);
            // A missing picture folder leaves the cache empty and only logs; it is not an error.
            if (!capture.exists() || !capture.isDirectory()) {
                Log.i("ChannelPictureManager", "dirPath not exist: " + dirPath);
                return;
            }
            // 设置过滤jpg格式文件
            JpgFileFilter jpgFilter = new JpgFileFilter(this);
            // 获取根据设备名称分组的文件目录
            File[] devices = capture.listFiles();
            if (devices == null || devices.length == 0) {
                return;
            }

            int deviceNum = devices.length;
            for (int i = 0; i < deviceNum; ++i) {
                File device = devices[i];
                // Top-level plain files are ignored; only subfolders count as channels.
                if (device.isDirectory()) {
                    // 获取设备根目录下jpg后缀的图片集合
                    File[] pictures = device.listFiles(jpgFilter);
                    // 该设备文件夹下无图片集合，直接跳过
                    if (pictures == null || pictures.length == 0) {
                        // A folder with no .jpg names is never registered, so its name is not
                        // added to channelNames.
                        continue;
                    }

                    // 设备目录名称为设备名称
                    String deviceName = device.getName();
                    List<PictureInfo> deviceInfoList = channelPictures.get(deviceName);
                    // The channel is registered before the age filter, so a folder whose pictures
                    // are all older than seven days still appears, with an empty list.
                    if (deviceInfoList == null) {
                        deviceInfoList = new LinkedList<PictureInfo>();
                        channelPictures.put(deviceName, deviceInfoList);
                        channelNames.add(deviceName);
                    }

                    int pictureNum = pictures.length;

                    File picture;
                    for (int j = 0; j < pictureNum; ++j) {
                        picture = pictures[j];
                        // The filter matches names only, so a subfolder named "x.jpg" passes it;
                        // isFile drops such entries.
                        if (picture.isFile()) {
                            // The limit is 604,800,000 ms (seven days). A file changed eight days
                            // before createTime gives 691,200,000 and is left out; a file newer
                            // than createTime gives a negative difference and is kept.
                            // lastModified returns 0 for an unreadable file, which puts it outside
                            // the window.
                            boolean isValid = createTime - picture.lastModified() < DEFINE_EVENT;
                            if (isValid) {
                                String pictureName = picture.getName(); // 图片名称
                                String picturePath = picture.getAbsolutePath(); // 图片路径
                                deviceInfoList.add(new PictureInfo(pictureName, picturePath));
                            }
                        }
                    }
                }
            }
        }
    }
}
