/*
 * Opens web configuration for a device reached by IP, waits for the bundled page to load and plays
 * the page's side through its "App" JavaScript interface. getInfo answers with a javascript: URL
 * holding the device's details as JSON. The back test shows that the back key is routed to the
 * page while the page says it can go back, and closes the screen only once the page reports it
 * can't.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.config;

import static com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.config2.ConnectionConfig;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Web configuration checks the device, opens the configuration page and hands it the device's details. */
@RunWith(RobolectricTestRunner.class)
public class LocalDeviceConfigActivityTest {
    @Test
    public void pageGetsTheDeviceDetails() throws Exception {
        // The device must be set before the activity starts, because the screen checks that device
        // before loading its page.
        LocalDeviceInfoActivity.setCurrentDevice(LocalDeviceInfoActivityTest.device("Hall DVR",
                ConnectionConfig.ConnectionType.IP_DOMAIN, "127.0.0.64", "Dvr12345"));
        LocalDeviceConfigActivity activity = Robolectric.buildActivity(LocalDeviceConfigActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        // The page loads only after the device check answers, so the main looper is pumped for up
        // to 1000 × 10 ms.
        for (int i = 0; i < 1000 && web.getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("file:///android_asset/webs/index.html", web.getLastLoadedUrl());
        ((JavaScriptinterface) web.getJavascriptInterface("App")).getInfo();
        // The answer is posted to the main thread, so the looper is idled before the last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The page call goes out as a loadUrl of a javascript: URL, so the last loaded URL holds
        // it.
        String call = web.getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:webSetInfo({"));
        // The JSON carries four analog channels, the host address, "admin" as user name and the
        // name of camera 04.
        assertTrue(call, call.contains("\"analogChannelNum\":4,") && call.contains("\"hostName\":\"127.0.0.64\"")
                && call.contains("\"userName\":\"admin\"") && call.contains("\"name\":\"Camera 04\""));
    }

    @Test
    public void backAfterThePageWentBackAsksThePageAgain() {
        LocalDeviceInfoActivity.setCurrentDevice(LocalDeviceInfoActivityTest.device("Hall DVR",
                ConnectionConfig.ConnectionType.IP_DOMAIN, "127.0.0.64", "Dvr12345"));
        LocalDeviceConfigActivity activity = Robolectric.buildActivity(LocalDeviceConfigActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        waitFor(() -> web.getLastLoadedUrl() != null);
        JavaScriptinterface page = (JavaScriptinterface) web.getJavascriptInterface("App");
        // onFinish is reported before any back press.
        page.onFinish();
        // The page went back inside itself; the next back press must again ask the page, not close the screen
        page.goBack(true);
        // The test WebView hands no key to its listener, so the back press is given to the installed one as the view does
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(activity.webView, "mListenerInfo"), "mOnKeyListener");
        // A down and an up event are sent, as a real key press delivers them.
        keys.onKey(activity.webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(activity.webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // The back press went to the page as a webViewGoBack() call, and the screen stays open.
        assertEquals("javascript:webViewGoBack()", web.getLastLoadedUrl());
        // When the page reports it can't go back, the screen closes.
        page.goBack(false);
        assertTrue(activity.isFinishing());
    }
}
