/*
 * Mutable holder for one row of the upgrade list: device id, name, path, version, package URL and
 * status. Only path has a setter, and the constructor overwrites the empty-string defaults, so a
 * null argument leaves that field null.
 */
package app.ui.upgrade;

public class UpgradeItem {

    public long id;
    public String name = "";

    public String path = "";
    public String version = "";
    /**
     * Unlike the other text fields, this one has no default.
     */
    public String packageUrl;

    public int status;

    public UpgradeItem(long id, String name, String path, String version,
                       String packageUrl, int status) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.version = version;
        this.packageUrl = packageUrl;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

}
