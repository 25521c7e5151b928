/*
 * Accepts only file names ending in ".jpg" when scanning a device's picture folder.
 */
package app.picture.cache;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 文件筛选器，只保留jpg格式的文件
 * 
 */
public class JpgFileFilter implements FilenameFilter {

    public final PictureCache cache;

    public JpgFileFilter(PictureCache cache) {
        this.cache = cache;
    }

    /**
     * 文件筛选
     * 
     * @param dir 存放扫描文件的目录
     * @param name 文件名称
     * @return 只保留jpg结尾的文件
     */
    @Override
    public boolean accept(File dir, String name) {

        // jpg格式文件
        boolean result = false;

        // The match is case-sensitive, so "a.jpg" passes and "a.JPG" or "a.jpeg" do not. The dir
        // argument is not consulted.
        if (name.endsWith(".jpg")) {
            result = true;
        }

        return result;
    }
}
