/*
 * Simple XML mapping of the AppInfo element in the version reply; strict false skips unknown
 * elements, and each listed element is required by the library's default.
 */
package app.update.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AppInfo", strict = false)
public class AppInfo2 {
    @Element(name = "Address")
    public String address;
    @Element(name = "PackageName")
    public String packageName;
    @Element(name = "VersionCode")
    public int versionCode;
    @Element(name = "VersionName")
    public String versionName;

    public String getAddress() {
        return this.address;
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Compared with the installed versionCode to decide whether an update is offered, and
     * persisted when the user ticks the dialog's checkbox.
     */
    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }
}
