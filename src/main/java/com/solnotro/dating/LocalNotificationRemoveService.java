/*
 * Sticky started service whose only job is hiding the registered LocalNotification when the user
 * removes the app's task; LocalNotification starts it and fills the static field.
 */
package com.solnotro.dating;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocalNotificationRemoveService extends Service
{
    public static LocalNotification localNotification = null;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        System.out.println("#### onStartCommand(Intent intent, int flags, int startId) {");
        // START_STICKY makes the system recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        System.out.println("#### public void onTaskRemoved(Intent rootIntent){");
        if(localNotification != null)
        {
            localNotification.hide();
        }

        super.onTaskRemoved(rootIntent);
    }
}
