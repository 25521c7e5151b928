/*
 * Holds the file name and absolute path of one cached picture.
 */
package app.picture.cache;

/**
 * 图片信息：图片名称及图片路径
 * 
 */
public class PictureInfo {
    public String name; // 图片名称
    public String path; // 图片路径

    public PictureInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
