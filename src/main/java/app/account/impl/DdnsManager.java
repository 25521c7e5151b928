/*
 * Tracks the state of a background DDNS list refresh and sends the paged HTTP requests behind it.
 * startFetch connects DdnsListFetcher, which pages through requestDdnsList and parseList, to
 * DdnsUpdateSubscriber, which applies the results and reports the status. The fetcher and the
 * subscriber read and write errorCode, success and status through the static accessors below, and
 * both run on RxJava io threads. Of the shared fields, only the listener list is guarded by a
 * lock.
 */
package app.account.impl;

import com.google.gson.Gson;
import com.videogo.exception.BaseException;

import java.util.ArrayList;

import app.device.api.NetworkConfig;
import app.device.model.ApiResponse;
import app.error.ErrorMessages;
import app.player.callback.StatusHolder;
import app.player.sdk.CloudSdkGateway;
import app.logging.Logger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DdnsManager implements StatusHolder {
    public static DdnsManager instance;
    public String logTag = "OBLATIXHikConnectBusiness";
    public boolean isLoading = false;
    public StatusHolder.Status status = StatusHolder.Status.HAVE_NOT;
    public final ArrayList<StatusCallback> listeners = new ArrayList<>();
    public int errorCode = 0;
    public boolean success = false;

    /**
     * Creates the single shared instance lazily, on the first call.
     */
    public static synchronized DdnsManager getInstance() {
        DdnsManager ddnsManager;
        synchronized (DdnsManager.class) {
            if (instance == null) {
                instance = new DdnsManager();
            }
            ddnsManager = instance;
        }
        return ddnsManager;
    }

    /**
     * defer runs DdnsListFetcher.call only when subscribed, so all page requests happen on an io
     * thread. The subscriber then receives each entry, followed by onCompleted or onError.
     */
    public void startFetch() {
        Observable.defer(new DdnsListFetcher(this)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new DdnsUpdateSubscriber(this));
    }

    /**
     * Always queries the account's own list (isLoadMore true). Returns null when the request fails
     * or the reply holds no entries.
     */
    public final ArrayList<NetworkConfig> fetchPage(int pageStart, int pageSize) {
        return parseList(requestDdnsList(pageStart, pageSize, true));
    }

    /**
     * Returns the reply's items, or null for a null string, a null parse, a non-200 code or an
     * empty item list. A non-200 code is raised offset by 1000000, so code 401 becomes 1000401;
     * errorCode is not changed here.
     */
    public final ArrayList<NetworkConfig> parseList(String responseString) {
        if (responseString == null) {
            return null;
        }
        ApiResponse response = new Gson().fromJson(responseString, new DdnsResponseToken(this).getType());
        if (response == null) {
            return null;
        }
        if (response.getCode() != 200) {
            ErrorMessages.getInstance().raise(response.getCode() + 1000000);
            return null;
        } else if (response.getItems() == null || response.getItems().size() == 0) {
            return null;
        } else {
            return response.getItems();
        }
    }

    /**
     * Posts accessToken, pageSize and pageStart as a form and returns the raw response body, or
     * null on failure.
     */
    public final String requestDdnsList(int pageStart, int pageSize, boolean isLoadMore) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String areaDomain = null;
        try {
            areaDomain = CloudSdkGateway.getInstance().getUserInfo2().getAreaDomain();
        } catch (BaseException e) {
            e.getErrorCode();
        }
        // Falls back to the fixed default domain when user info throws BaseException or gives no
        // area domain.
        if (areaDomain == null) {
            areaDomain = "https://open.ezvizlife.com";
        }
        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                .add("accessToken", CloudSdkGateway.getInstance().getAccessToken().getAccessToken())
                .add("pageSize", String.valueOf(pageSize))
                .add("pageStart", String.valueOf(pageStart));
        Request request;
        // true selects the own-list path and false selects the shared-list path; both send the
        // same form.
        if (isLoadMore) {
            request = new Request.Builder()
                    .url(areaDomain + "/api/lapp/ddns/list")
                    .post(formBodyBuilder.build())
                    .build();
        } else {
            request = new Request.Builder()
                    .url(areaDomain + "/api/lapp/ddns/share/list")
                    .post(formBodyBuilder.build())
                    .build();
        }
        Response response = null;
        try {
            response = mOkHttpClient.newCall(request).execute();
            // A non-success HTTP status returns null without setting errorCode, so the fetcher
            // still reports success for that case.
            if (!response.isSuccessful()) {
                if (response != null) {
                    response.close();
                }
                return null;
            }
            String responseString = response.body().string();
            Logger.debug(this.logTag, "responseString = " + responseString);
            if (response != null) {
                response.close();
            }
            return responseString;
        } catch (Exception e2) {
            Logger.error(this.logTag, "http获取DDNS信息失败");
            Logger.error(this.logTag, e2.getMessage());
            e2.printStackTrace();
            this.errorCode = 1000002;
            if (response != null) {
                response.close();
            }
            return null;
        }
    }

    public void setStatus(Status status2) {
        this.status = status2;
    }

    public Status getStatus() {
        return this.status;
    }

    /**
     * Ignores null and any callback already present, so each listener is notified once per status
     * change.
     */
    public void addListener(StatusCallback callback) {
        synchronized (this.listeners) {
            if (!(callback == null || this.listeners.contains(callback))) {
                this.listeners.add(callback);
            }
        }
    }

    public void removeListener(StatusCallback callback) {
        synchronized (this.listeners) {
            if (callback != null) {
                this.listeners.remove(callback);
            }
        }
    }

    /**
     * These static accessors let DdnsListFetcher and DdnsUpdateSubscriber reach this instance's
     * fields; each setter returns the value it stores.
     */
    public static String getLogTag(DdnsManager ddnsManager) {
        return ddnsManager.logTag;
    }

    public static ArrayList getListeners(DdnsManager ddnsManager) {
        return ddnsManager.listeners;
    }

    public static int setErrorCode(DdnsManager ddnsManager, int i) {
        ddnsManager.errorCode = i;
        return i;
    }

    public static int getErrorCodeOf(DdnsManager ddnsManager) {
        return ddnsManager.errorCode;
    }

    public static boolean isSuccess(DdnsManager ddnsManager) {
        return ddnsManager.success;
    }

    public static boolean setSuccess(DdnsManager ddnsManager, boolean z) {
        ddnsManager.success = z;
        return z;
    }

    public static ArrayList fetchPageOf(DdnsManager ddnsManager, int i, int i2) {
        return ddnsManager.fetchPage(i, i2);
    }
}
