/*
 * Robolectric tests for FDCActivity's device-facing calls. Each test starts the app through
 * QtSide.startApp and feeds the relevant system service or content provider through a shadow or
 * TestProvider. It then calls the helper and checks what comes back or what the shadow recorded.
 * The quit test swaps in a SecurityManager so the process exit can be observed without ending the
 * test JVM.
 */
package com.solnotro.dating;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.SmsManager;

import java.io.ByteArrayOutputStream;
import java.security.Permission;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Device facts, contacts, SMS, sharing, analytics and quitting. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest
{
    private FDCActivity activity;

    @Before
    public void start()
    {
        activity = QtSide.startApp().get();
    }

    @Test
    public void deviceFacts()
    {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3221225472L;
        memory.availMem = 1610612736L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 3221225472 bytes is 3072 × 1048576 and 1610612736 is 1536 × 1048576, so the helpers are
        // expected to report whole megabytes.
        assertEquals(3072, DeviceInfo.totalRam(activity));
        assertEquals(1536, DeviceInfo.availableRAM(activity));
        assertEquals(Build.VERSION.SDK_INT, DeviceInfo.getVersion());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", DeviceInfo.getDeviceID(activity));

        DeviceInfo.giftVibrate(activity);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern {0, 150} means no delay, then 150 ms of vibration; repeat -1 means the pattern
        // plays once.
        assertArrayEquals(new long[]{0, 150}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contactsAndTheirPhotos()
    {
        TestProvider.serve("com.android.contacts", "/data/phones", "display_name", "data1", "contact_id", "photo_uri")
                .newRow().add("Ann").add("+7 900 111").add(1).add("content://com.android.contacts/contacts/1/photo");
        TestProvider.rows.get("/data/phones").addRow(new Object[]{"Ann", "+7 900 222", 1, null});
        TestProvider.rows.get("/data/phones").addRow(new Object[]{"Bob", "+7 900 333", 2, "content://com.android.contacts/display_photo/9"});
        // Each contact fills four slots: name, number, id and photo URI. Three rows were served,
        // giving twelve slots. The second row repeats contact 1 and is expected to be skipped, so
        // only two contacts appear and the last four slots stay null. The second contact's
        // display_photo URI is expected back as an empty string.
        assertEquals(Arrays.asList("Ann", "+7 900 111", "1", "content://com.android.contacts/contacts/1/photo",
                "Bob", "+7 900 333", "2", "", null, null, null, null), Arrays.asList(activity.getContacts()));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        TestProvider.serve("com.android.contacts", "/contacts/1/photo", "data15").addRow(new Object[]{png.toByteArray()});
        byte[] photo = activity.retrieveContactPhoto("1");
        // A PNG stream starts 0x89 'P' 'N' 'G', so 'P' at index 1 shows the photo comes back as
        // PNG data.
        assertEquals('P', photo[1]);
        // Contact 2 has no photo row served, which gives an empty array rather than null.
        assertEquals(0, activity.retrieveContactPhoto("2").length);
        // A photo that cannot be decoded counts as no photo.
        TestProvider.serve("com.android.contacts", "/contacts/3/photo", "data15").addRow(new Object[]{new byte[]{1, 2, 3}});
        assertEquals(0, activity.retrieveContactPhoto("3").length);
    }

    @Test
    public void smsIsSent()
    {
        activity.sendSms("See you at 8", "+79001112233");
        assertEquals("+79001112233", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("See you at 8", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void sharing()
    {
        ShareData.ShareData(activity, "Look at this");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the intent wrapped inside the chooser, not on the chooser
        // itself.
        assertEquals("Look at this", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        ShareData.ShareDataToApp(activity, "Look at this", "org.telegram.messenger");
        ShadowActivity.IntentForResult toApp = shadowOf(activity).getNextStartedActivityForResult();
        // Sharing to a named app is started for a result under SHARE_REQUEST, with the target
        // package set on the inner intent.
        assertEquals(FDCActivity.SHARE_REQUEST, toApp.requestCode);
        assertEquals("org.telegram.messenger", ((Intent) toApp.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(activity.getPackageManager()).installPackage(telegram);
        // ShareData and LocalNotification each have their own appInstalled, and both are checked
        // against the same installed package list.
        assertTrue(ShareData.appInstalled(activity, "org.telegram.messenger"));
        assertFalse(ShareData.appInstalled(activity, "com.whatsapp"));
        assertTrue(LocalNotification.appInstalled(activity, "org.telegram.messenger"));
        assertFalse(LocalNotification.appInstalled(activity, "com.whatsapp"));

        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo("com.solnotro.dating", 4241, null);
        ActivityManager.RunningAppProcessInfo vip = new ActivityManager.RunningAppProcessInfo("com.solnotro.vip", 4242, null);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Arrays.asList(self));
        assertTrue(activity.localNotification.vipAppIsRunning());
        shadowOf(manager).setProcesses(Arrays.asList(self, vip));
        assertFalse(activity.localNotification.vipAppIsRunning());
    }

    @Test
    public void eventsReachMetrica()
    {
        activity.sendEventToMetrica("like");
        activity.sendEventToMetricaWithBody("gift", "{\"id\":7}");
        // The events are checked through the library's log output under the AppMetrica tag.
        String log = ShadowLog.getLogsForTag("AppMetrica").toString();
        assertTrue(log, log.contains("Event received: like"));
        assertTrue(log, log.contains("Event received: gift"));
    }

    @Test
    public void quitFinishesAndEndsTheProcess()
    {
        // A one-element array, because the anonymous SecurityManager below can write to an
        // effectively final local only through it.
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // This manager permits everything except exit. It records the status and throws, so
        // quitApplication's System.exit surfaces here as a SecurityException instead of stopping
        // the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            @Override public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            activity.quitApplication();
            fail("System.exit was not asked");
        } catch (SecurityException refused) {
            assertEquals(0, exitStatus[0]);
        } finally {
            // Restored in finally so later tests run under the previous manager even when an
            // assertion fails.
            System.setSecurityManager(previous);
        }
        // The exit throws, so the activity can be finishing only if finish was called before the
        // exit was attempted.
        assertTrue(activity.isFinishing());
    }
}
