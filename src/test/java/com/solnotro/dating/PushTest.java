/*
 * Tests the push path from registration through delivery. deliver sends a GCM intent to the app,
 * finds the GcmIntentService start it triggered, runs that service by hand and returns the
 * notification it posted. The other tests change the blacklist, types list, sound choice and
 * session user through FDCActivity and check which pushes still show.
 */
package com.solnotro.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Push registration, incoming pushes and the push settings they read. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {QtSide.ShadowFDCActivity.class})
public class PushTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FDCActivity> controller;
    private FDCActivity activity;

    @Before
    public void start()
    {
        QtSide.calls.clear();
        controller = QtSide.startApp();
        activity = controller.get();
    }

    private Intent push(String sender, String reciever, String type)
    {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("section", "Talk");
        push.putExtra("p_sender_id", sender);
        push.putExtra("recieverID", reciever);
        push.putExtra("pushType", type);
        // isMass is sent as the string "true", the form push data arrives in, so the service's
        // parsing of it is exercised.
        push.putExtra("isMass", "true");
        push.putExtra("title", "Ann");
        push.putExtra("message", "Hi there");
        return push;
    }

    /** Delivers the push as GCM does and runs the service it starts; returns the notification shown, or null. */
    private Notification deliver(Intent push)
    {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notifications are cleared so the first one listed afterwards belongs to this
        // push, or none is listed if the push was filtered.
        manager.cancelAll();
        shadowOf(app).clearStartedServices();
        app.sendOrderedBroadcast(push, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Metrica starts services of its own, unnamed, in the background: pass them by.
        Intent started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null)
            started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric records a started service without running it, so onHandleIntent is called
        // directly with the intent the receiver started.
        Robolectric.buildIntentService(GcmIntentService.class).create().get().onHandleIntent(started);
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void registrationGivesANewIdThenTheStoredOne()
    {
        // AsyncTask work runs at once on the calling thread, so registration completes before the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.registerInGCM();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, QtSide.calls.size());
        String first = QtSide.calls.get(0);
        assertTrue(first.startsWith("onGCMRegistered com.solnotro.dating:"));

        activity.registerInGCM();
        shadowOf(Looper.getMainLooper()).idle();
        // The second registration reports the same id as the first.
        assertEquals(Arrays.asList(first, first), QtSide.calls);
    }

    @Test
    public void pushIsShownAndItsTapReachesTheQtSide() throws Exception
    {
        Notification notification = deliver(push("42", "100", "talk"));
        assertNotNull(notification);
        assertEquals("Ann", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hi there", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // No sound or vibration setting was saved, so both default to on.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification.defaults);

        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        // The tap intent reaches the running activity as a new intent, which passes section,
        // sender, receiver, type and isMass to the Qt side.
        controller.newIntent(tap);
        assertEquals(Arrays.asList("onNewIntentFromPush Talk 42 100 talk true"), QtSide.calls);
    }

    @Test
    public void pushSettingsKeepTheSendersAndTheSoundChoice()
    {
        activity.setPushMessagesCount(2, 1, "Ann", "7");
        activity.setPushMessagesCount(2, 3, "Bob", "9");
        activity.setPushGiftCount(1, 1, "Cy", "5");
        // Sender ids go into sender_ids_talk in no fixed order, so they are compared as sets; the
        // gift sender 5 is not among them.
        assertEquals(new HashSet<String>(Arrays.asList("7", "9")),
                new HashSet<String>(Arrays.asList(activity.getPushIdsList("sender_ids_talk").split(","))));
        // A second read comes back empty, so the test expects reading the list to clear it.
        assertEquals("", activity.getPushIdsList("sender_ids_talk"));

        activity.setPushMessagesCount(1, 0, "Cy", "5");
        activity.clearPushData();
        assertEquals("", activity.getPushIdsList("sender_ids_gift"));

        activity.savePushNotifParams(true, false, true, true);
        // The push has an empty receiver, so it passes the session check, and the saved choice
        // leaves sound only.
        assertEquals(Notification.DEFAULT_SOUND, deliver(push("42", "", "talk")).defaults);
    }

    @Test
    public void pushesAreFilteredByBlacklistTypesAndReceiver()
    {
        activity.setPushUserInBL(true, "42");
        // A filtered push posts nothing, so deliver returns null.
        assertEquals(null, deliver(push("42", "", "talk")));
        activity.setPushUserInBL(false, "42");
        assertNotNull(deliver(push("42", "", "talk")));

        activity.savePushNotifParams(true, true, "talk,gift");
        assertEquals(null, deliver(push("42", "", "visit")));
        assertNotNull(deliver(push("42", "", "gift")));

        // With session user "100", a push for "200" is dropped and one for "100" is shown; the
        // earlier pushes with an empty receiver passed regardless of the session user.
        activity.runNewPushSession("100");
        assertEquals(null, deliver(push("42", "200", "talk")));
        assertNotNull(deliver(push("42", "100", "talk")));
    }
}
