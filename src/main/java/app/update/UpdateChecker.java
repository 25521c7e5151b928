/*
 * Asks a server whether a newer app version exists and offers the download. checkVersion requests
 * version XML through Retrofit on the io scheduler. VersionCheckMapper turns the reply into a
 * download address or an empty string, and VersionResultHandler or UpdateErrorHandler act on it on
 * the main thread. The mapper stores the server's version code in versionCode, which
 * UpdateChoiceListener persists when the user ticks the dialog's checkbox; one instance is shared
 * through getInstance.
 */
package app.update;

import android.content.Context;

import app.config.SystemConfig;
import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class UpdateChecker {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile UpdateChecker instance = null;
    public VersionApi api;
    /**
     * Set on an io thread by the mapper and read on the main thread after the dialog; 0 until a
     * reply has been mapped.
     */
    public int versionCode = 0;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    public UpdateChecker() {
        // Connects with a 15 second timeout to a base URL taken from a string resource; replies
        // are parsed from XML into CheckResponse and returned as Observables.
        this.api = new Retrofit.Builder().client(new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build()).addConverterFactory(SimpleXmlConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(CustomApplication.getInstance().getString(R.string.update_server_url)).build().create(VersionApi.class);
    }

    public final Observable<String> requestVersionInfo(boolean silenced) {
        Map<String, String> args = new HashMap();
        args.put("appID", "YOUR_APP_ID");
        args.put("platform", "1");
        // Both the request and the version comparison run on an io thread.
        return this.api.fetchVersionInfo("exportApp", args).subscribeOn(Schedulers.io()).map(new VersionCheckMapper(this, silenced));
    }

    public Disposable checkVersion(final UpdateHost host, final boolean manual) {
        // Automatic checks (manual false) honor the stop-reminding version and manual ones do not;
        // the returned Disposable lets the caller cancel a pending check.
        return requestVersionInfo(!manual).observeOn(AndroidSchedulers.mainThread()).subscribe(new VersionResultHandler(this, host, manual), new UpdateErrorHandler(this, manual, host));
    }

    public final void displayUpdateDialog(Context context, String url, boolean showStopRemind) {
        UpdateDialog dialog = new UpdateDialog(context, new UpdateChoiceListener(this, url, context));
        // The checkbox shows only when showStopRemind is false; VersionResultHandler passes manual
        // here, so only automatic checks offer it.
        dialog.setShowCheckBox(!showStopRemind);
        dialog.show();
    }

    public final void persistVersionCode() {
        SystemConfig.getInstance().setCurrentVersionCode(this.versionCode);
    }

    /**
     * Static accessors through which the mapper, handlers and listener reach this instance's state
     * and dialog.
     */
    public static int getVersionCode(UpdateChecker ref) {
        return ref.versionCode;
    }

    public static int setVersionCode(UpdateChecker ref, int versionCode) {
        ref.versionCode = versionCode;
        return versionCode;
    }

    public static void saveVersionCode(UpdateChecker ref) {
        ref.persistVersionCode();
    }

    public static void showUpdateDialog(UpdateChecker ref, Context context, String url, boolean showStopRemind) {
        ref.displayUpdateDialog(context, url, showStopRemind);
    }
}
