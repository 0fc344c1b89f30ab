/*
 * Checks that RecieverInetStatus hands connectivity changes to the Qt side only while the activity
 * is in front, with QtSide's shadows recording the calls into QtSide.calls. It also checks that
 * the Wi-Fi switches change WifiManager's state.
 */
package com.solnotro.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network state changes reach the Qt side while the app is in front. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {QtSide.ShadowFDCActivity.class, QtSide.ShadowRecieverInetStatus.class})
public class InetStatusTest
{
    private FDCActivity activity;

    private void connectivityChanged()
    {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are queued on the main looper; idling it runs the receiver before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangesReachTheQtSideWhileInFront()
    {
        // QtSide.calls is static and outlives a single test, so it is emptied first.
        QtSide.calls.clear();
        ActivityController<FDCActivity> controller = QtSide.startApp();
        activity = controller.get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged();
        assertTrue(RecieverInetStatus.getInetStatus());

        // Not again while the foreground flag stays; in the background nothing is handed on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged();
        controller.pause();
        connectivityChanged();
        controller.resume();
        connectivityChanged();
        // Four broadcasts give two calls: true on connect, false once the network is gone, and
        // none from the broadcasts sent while paused and after resuming.
        assertEquals(Arrays.asList("onStatusChanged true", "onStatusChanged false"), QtSide.calls);
        assertFalse(RecieverInetStatus.getInetStatus());

        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Each switch reports success with true, and the WifiManager state follows it.
        assertTrue(RecieverInetStatus.setWifiDisable());
        assertFalse(wifi.isWifiEnabled());
        assertTrue(RecieverInetStatus.setWifiEnable());
        assertTrue(wifi.isWifiEnabled());
    }
}
