/*
 * Starts the app once through the launcher with two Google accounts present and checks what
 * FDCActivity set up. It expects Metrica activated, a transparent status bar, the account email,
 * and the files directory as DIR_CACHE. It also expects QtNative and
 * LocalNotificationRemoveService to point at this activity and its localNotification, and
 * getErrorInNative to be true.
 */
package com.solnotro.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.QtNative;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start, and the README's start command: the launcher intent starts FDCActivity with no Qt native side. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void launcherStartsTheApp()
    {
        // Routes Robolectric's log output to standard output, so the app's Log lines appear in the
        // test output.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann.lee@example.com", "com.google"));
        shadowOf(AccountManager.get(app)).addAccount(new Account("Ann Lee", "com.google"));

        FDCActivity activity = QtSide.startApp().get();
        activity.sendEventToMetrica("app started");

        assertTrue(FDCActivity.YMActivated);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertEquals("ann.lee@example.com", FDCActivity.getAccountsEmails());
        assertEquals(activity.getFilesDir(), FDCActivity.DIR_CACHE);
        assertSame(activity, QtNative.activity());
        assertSame(activity.localNotification, LocalNotificationRemoveService.localNotification);
        assertTrue(FDCActivity.getErrorInNative());
    }
}
