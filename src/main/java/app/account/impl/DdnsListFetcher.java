/*
 * Downloads every page of DDNS entries through DdnsManager and emits them as one Observable. It
 * resets the manager's error code before the first request. It sets the success flag after the
 * last request, and DdnsUpdateSubscriber reads that flag in onCompleted.
 */
package app.account.impl;

import java.util.ArrayList;

import app.device.api.NetworkConfig;
import app.player.callback.StatusHolder;

import rx.Observable;
import rx.functions.Func0;

public class DdnsListFetcher implements Func0<Observable<NetworkConfig>> {
    public final DdnsManager manager;

    public DdnsListFetcher(DdnsManager ddnsManager) {
        this.manager = ddnsManager;
    }

    @Override
    public Observable<NetworkConfig> call() {
        this.manager.setStatus(StatusHolder.Status.GETTING);
        DdnsManager.setErrorCode(this.manager, 0);
        ArrayList networkConfigItems = new ArrayList();
        ArrayList<NetworkConfig> page = DdnsManager.fetchPageOf(this.manager, 0, 20);
        if (page != null) {
            networkConfigItems.addAll(page);
        }
        // Keep requesting pages while the previous one came back full
        int i = 1;
        while (page != null) {
            if (page.size() != 20) {
                break;
            }
            // Example: page 0 returns 20 entries, so page 1 is requested; if that returns 7, the
            // loop ends with 27 entries. A null page also ends the loop, whether the request
            // failed, the code was not 200 or the item list was empty.
            page = DdnsManager.fetchPageOf(this.manager, i, 20);
            i++;
            if (page != null) {
                networkConfigItems.addAll(page);
            }
        }
        // 1000002 is set when the HTTP request itself failed
        if (networkConfigItems.size() == 0 && DdnsManager.getErrorCodeOf(this.manager) == 1000002) {
            // An empty result is a failure only when a thrown request error set the code; a
            // non-200 reply with no items still counts as success.
            DdnsManager.setSuccess(this.manager, false);
        } else {
            DdnsManager.setSuccess(this.manager, true);
        }
        return Observable.from(networkConfigItems);
    }
}
