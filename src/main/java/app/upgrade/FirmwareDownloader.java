/*
 * Downloads a list of firmware URLs together into the upgrade folder, placing each file under a
 * subfolder named after its parent URL segment. Each task is tagged with its 1-based position in
 * the list. Progress and completion go to the listener passed in. getInstance lazily builds one
 * shared instance.
 */
package app.upgrade;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import app.account.api.ListCallback;
import app.account.model.StringPair;
import app.util.ChannelPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FirmwareDownloader implements ListCallback {
    public static FirmwareDownloader instance;

    public static synchronized ListCallback getInstance() {
        if (instance == null) {
            instance = new FirmwareDownloader();
        }
        return instance;
    }

    @Override
    public void onListLoaded(FileDownloadListener mDownLoad, final ArrayList<String> urls) {
        // A null listener or an empty list starts nothing.
        if (mDownLoad == null) return;
        if (urls.isEmpty()) return;
        // 按份名和文件名＋后缀名，合成路径
        ArrayList<StringPair> arrList = new ArrayList<>();
        for (String url : urls) {
            String parentName = getParentSegment(url);
            String lastName = getLastSegment(url);
            String desFilePath = ChannelPaths.getUpgradeDir() + File.separator
                    + parentName + File.separator + lastName;
            StringPair strPair = new StringPair(url, desFilePath);

            arrList.add(strPair);
        }
        List<BaseDownloadTask> dataList = new ArrayList<>();
        for (int i = 0, len = arrList.size(); i < len; ++i) {
            StringPair temp = arrList.get(i);
            BaseDownloadTask mData = FileDownloader.getImpl().create(temp.getFirst());
            mData.setPath(temp.getSecond());
            mData.setTag(Integer.valueOf(i + 1));
            dataList.add(mData);
        }
        FileDownloadQueueSet mTaskUtil = new FileDownloadQueueSet(mDownLoad);
        // Failed tasks retry once, files are fetched again even if present, and progress is
        // reported twice per task.
        mTaskUtil.setAutoRetryTimes(1);
        mTaskUtil.downloadTogether(dataList);
        mTaskUtil.setForceReDownload(true);
        mTaskUtil.setCallbackProgressTimes(2);
        mTaskUtil.start();
    }

    public final String getLastSegment(final String url) {
        String[] segments = url.split("/");
        int last = segments.length - 1;
        // A string made only of slashes splits into an empty array, so last becomes -1 and null is
        // returned.
        if (last >= 0) {
            return segments[last];
        } else {
            return null;
        }
    }

    public final String getParentSegment(final String url) {
        String[] segments = url.split("/");
        int segCount = segments.length;
        if (segCount - 2 >= 0) {
            return segments[segCount - 2];
        } else {
            return null;
        }
    }
}
