/*
 * Root of the version reply: Status sits directly under Body, while AppInfo is read from inside a
 * Params element, as Body/Params/AppInfo.
 */
package app.update.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Body", strict = false)
public class CheckResponse {
    @Path("Params")
    @Element(name = "AppInfo")
    public AppInfo2 appInfo;
    @Element(name = "Status")
    public int status;

    public AppInfo2 getAppInfo() {
        return this.appInfo;
    }

    @Override
    public String toString() {
        // Dereferences appInfo, which is set after parsing because the AppInfo element is
        // required.
        return "Status=" + this.status + ", PackageName=" + this.appInfo.getPackageName() + ", VersionCode=" + this.appInfo.getVersionCode() + ", VersionName=" + this.appInfo.getVersionName() + ", Address=" + this.appInfo.getAddress();
    }
}
