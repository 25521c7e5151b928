/*
 * Marks Wi-Fi connected on the shadowed ConnectivityManager, makes a bindService for
 * CheckNewerVerisionService return the real service's binder, then sends the connectivity
 * broadcast to the app's own package. The manifest receiver then binds the service once, and a
 * second broadcast sent straight after leaves the count of bound connections at one.
 */
package com.NORLEFEN.NVMS7000.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The manifest's network-change receiver: a Wi-Fi connection binds the upgrade service to resume downloads. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeBroadcastReceiverTest {
    @Test
    public void wifiConnectionBindsTheUpgradeService() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as connected and available, so the change looks like a Wi-Fi
        // connection.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // As Android would, binding yields the running upgrade service's binder.
        CheckNewerVerisionService service = Robolectric.buildService(CheckNewerVerisionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, CheckNewerVerisionService.class), service.onBind(null));

        // setPackage limits delivery to this app, where the manifest's receiver picks it up;
        // idling the looper then runs it.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one connection was bound: the receiver asked for the upgrade service once.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // A second change within ten seconds is not handled again.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
