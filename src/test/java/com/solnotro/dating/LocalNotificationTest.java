/*
 * Exercises LocalNotification's lifecycle under Robolectric. It is posted under id 100 as an
 * ongoing notification and reposted by update. It is removed by hide, by
 * LocalNotificationRemoveService.onTaskRemoved and by destroying the activity.
 */
package com.solnotro.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** The ongoing local notification, and what hides it. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest
{
    @Test
    public void notificationIsShownUpdatedAndHidden()
    {
        ActivityController<FDCActivity> controller = QtSide.startApp();
        FDCActivity activity = controller.get();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        LocalNotification local = activity.localNotification;

        local.setTitle("Dating");
        local.setText("3 new messages");
        local.setScreen("Talk");
        // The large icon is given by drawable name, the same way the push icon is looked up.
        local.setLargeIcon("notificon");
        local.show();
        Notification shown = notifications.getNotification(100);
        assertEquals("Dating", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(shown.getLargeIcon());
        // The tap intent uses the same section and pushType extras a push carries, with pushType
        // marking it as local.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("Talk", tap.getStringExtra("section"));
        assertEquals("LocalNotification", tap.getStringExtra("pushType"));

        local.setText("4 new messages");
        // update reposts under the same id 100, so the text is replaced rather than a second
        // notification being added.
        local.update();
        assertEquals("4 new messages", notifications.getNotification(100).extras.getString(Notification.EXTRA_TEXT));
        local.hide();
        assertNull(notifications.getNotification(100));

        // Removing the app's task hides it, and so does closing the activity.
        local.show();
        // onTaskRemoved is called directly with a null intent and still hides the notification.
        Robolectric.buildService(LocalNotificationRemoveService.class).create().get().onTaskRemoved(null);
        assertNull(notifications.getNotification(100));
        local.show();
        // Each teardown step is run so the activity reaches onDestroy.
        controller.pause().stop().destroy();
        assertNull(notifications.getNotification(100));
    }
}
