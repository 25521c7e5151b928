/*
 * Maps a server reply to its download address when the server's version code is newer than the
 * installed one, and to an empty string otherwise, storing the server's code in the checker first.
 */
package app.update;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.videogo.util.LogUtil;

import app.config.SystemConfig;
import app.update.model.CheckResponse;
import io.reactivex.functions.Function;

public class VersionCheckMapper implements Function<CheckResponse, String> {
    public final UpdateChecker checker;
    public final boolean skipIgnored;

    @Override
    public String apply(CheckResponse data) throws Exception {
        // Stored before any other test, so a later ticked checkbox persists this code even when no
        // update is offered.
        UpdateChecker.setVersionCode(this.checker, data.getAppInfo().getVersionCode());
        LogUtil.i("VersionChecker", "VersionCode:" + UpdateChecker.getVersionCode(this.checker));
        // The user asked not to be reminded of this version again
        if (this.skipIgnored && UpdateChecker.getVersionCode(this.checker) == SystemConfig.getInstance().getStopRemindVersion()) {
            return "";
        }
        // An exception from getPackageInfo passes through the Observable to UpdateErrorHandler.
        int versionCode = CustomApplication.getInstance().getPackageManager().getPackageInfo(CustomApplication.getInstance().getPackageName(), 0).versionCode;
        // With server code 12 and installed code 11 the address is returned; a server code of 11
        // or lower gives an empty string.
        if (UpdateChecker.getVersionCode(this.checker) > versionCode) {
            return data.getAppInfo().getAddress();
        }
        return "";
    }

    public VersionCheckMapper(UpdateChecker checker, boolean skipIgnored) {
        this.checker = checker;
        this.skipIgnored = skipIgnored;
    }
}
