/*
 * Builds and posts one ongoing notification whose title, text, large icon and target screen are
 * set through setters before show() is called. Each constructor stores the context and ID, starts
 * LocalNotificationRemoveService and stores itself in that service's static field, so the most
 * recently constructed instance is the one hidden when the app's task is removed. show() and
 * update() rebuild the notification through getNotification() and post it under the same ID,
 * replacing any earlier one, while hide() cancels by that ID. getNotification() builds nothing
 * unless both title and text are non-empty.
 */
package com.solnotro.dating;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.util.List;

public class LocalNotification
{
    /**
     * Fallback ID for the one-argument constructor; instances built with it share one notification
     * slot, because posting and cancelling are keyed by the ID.
     */
    private static int _DEFAULT_NOTIFICATON_ID  = 100;
    private Context _context;
    private String  _notificationText           = "";
    private String  _notificationTitle          = "";
    /**
     * Name of a drawable resource, not a path; empty means no large icon is attached.
     */
    private String  _notificationIconFileName   = "";
    /**
     * Sent as the "section" extra of the intent launched when the notification is tapped.
     */
    private String  _screen                     = "";
    /**
     * Used as the key for notify and cancel and as the PendingIntent request code.
     */
    private int     _notificationID;


    public LocalNotification(Context context)
    {
        init(context, _DEFAULT_NOTIFICATON_ID);
    }

    public LocalNotification(Context context, int notificationID)
    {
        init(context, notificationID);
    }

    /**
     * Installed means getApplicationInfo returns without NameNotFoundException; flags 0 ask for no
     * extra data.
     */
    public static boolean appInstalled(Context context, String packageName)
    {
        boolean app_installed = false;
        try
        {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName, 0);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }

        return app_installed;
    }

    /**
     * Returns false only when this app is not the com.solnotro.vip package and a process
     * with that name is running. Inside the vip package it always returns true.
     */
    public boolean vipAppIsRunning()
    {
        boolean retValue = true;
        String vipPackName = "com.solnotro.vip";
        String currentPackName = _context.getApplicationContext().getPackageName();

        if (!currentPackName.equals(vipPackName))
        {
            ActivityManager activityManager = (ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

            for (int i = 0; i < procInfos.size(); i++)
            {
                if (procInfos.get(i).processName.equals(vipPackName))
                {
                    retValue = false;
                    break;
                }
            }
        }

        return retValue;
    }

    public void show()
    {
        Notification notif = getNotification();
        NotificationManager mNotificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(_notificationID, notif);
    }

    public void update()
    {
        // Posting again under the same ID replaces the shown notification, so updating is the same
        // as showing.
        show();
    }

    public void hide()
    {
        NotificationManager mNotificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(_notificationID);
    }

    public void setScreen(String newScreen)
    {
        _screen = newScreen;
    }
    public void setTitle(String newTitle)
    {
        _notificationTitle = newTitle;
    }
    public void setText(String newText)
    {
        _notificationText = newText;
    }
    public void setLargeIcon(String newFileName)
    {
        _notificationIconFileName = newFileName;
    }

    /**
     * getIdentifier returns 0 when no drawable of that name exists in this app's package; then a
     * message is printed and null returned, as it is for a null or empty name.
     */
    private Bitmap generateBitmapFromResource(String resourceName)
    {
        Bitmap bitmap = null;
        if (resourceName != null && !resourceName.isEmpty())
        {
            int id = _context.getResources().getIdentifier(resourceName, "drawable", _context.getApplicationContext().getPackageName());
            if (id == 0)
            {
                System.out.println("#### GcmIntentService Error: resource " + resourceName +" not found!");
            }
            else
            {
                bitmap = BitmapFactory.decodeResource(_context.getResources(), id);
            }
        }

        return bitmap;
    }

    private Notification getNotification()
    {
        Notification notification = null;
        // Both title and text must be set; otherwise null is returned.
        if (!_notificationText.isEmpty() && !_notificationTitle.isEmpty() && _context != null)
        {
            // Prepare intent which is triggered when the
            // notification is tapped
            final String packName = _context.getApplicationContext().getPackageName();

            // The app's own launch intent, so a tap opens its main entry activity.
            Intent resultIntent = _context.getPackageManager().getLaunchIntentForPackage(packName);

            // adding flags
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Using the notification ID as request code gives instances with different IDs
            // separate PendingIntents; the same ID reuses one, and FLAG_UPDATE_CURRENT below
            // overwrites its extras with these.
            int requestCode = _notificationID;

            // add extras to intent
            resultIntent.putExtra("section", _screen);
            resultIntent.putExtra("pushType", "LocalNotification");
            resultIntent.putExtra("recieverID", "");
            resultIntent.putExtra("p_sender_id", "LetsTalk");
            resultIntent.putExtra("isMass", false);

            // Small icon found by the resource name "notificon"; resID is 0 if it does not exist.
            int resID = _context.getResources().getIdentifier("notificon",
                    "drawable", _context.getApplicationContext().getPackageName());

            // Ongoing and not auto-cancelled, the notification survives a swipe or a tap, so it
            // goes away only through hide().
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(_context)
                    .setSmallIcon(resID)
                    .setContentTitle(_notificationTitle)
                    .setContentText(_notificationText)
                    .setAutoCancel(false)
                    .setOngoing(true);

            // Optional: assign large icon
            Bitmap largeIcon = generateBitmapFromResource(_notificationIconFileName);
            if(largeIcon != null)
            {
                largeIcon = scaleBitmapForLargeIcon(largeIcon);
                mBuilder.setLargeIcon(largeIcon);
            }
            PendingIntent resultPendingIntent = PendingIntent.getActivity(_context, requestCode, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            notification = mBuilder.build();
        }

        return notification;
    }

    /**
     * Fits the bitmap into the platform large-icon size, keeping its aspect ratio: the longer side
     * takes the full dimension and the shorter one is scaled by the same factor and floored, while
     * a square bitmap takes both dimensions unchanged. Example: 200x100 into a 64x64 slot gives
     * pro 0.32 and height floor(32.0) = 32, so 64x32. On any exception the input bitmap is
     * returned unscaled.
     */
    private Bitmap scaleBitmapForLargeIcon(Bitmap largeIcon)
    {
        try
        {
            Resources res = _context.getApplicationContext().getResources();
            int notif_height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
            int notif_width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);

            // Fit the image into the large icon size, keeping its aspect ratio
            int bmpWidth = largeIcon.getWidth();
            int bmpHeight = largeIcon.getHeight();

            if (bmpWidth > bmpHeight)
            {
                final double pro = (double) notif_width / bmpWidth;
                notif_height = (int) Math.floor(pro * bmpHeight);
            }
            else if (bmpHeight > bmpWidth)
            {
                final double pro = (double) notif_height / bmpHeight;
                notif_width = (int) Math.floor(pro * bmpWidth);
            }

            // On Android 5 and later the bitmap is created in double size
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            // From API 21 both sides are doubled, so 64x32 becomes 128x64; the false argument
            // turns off filtering.
            if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                largeIcon = Bitmap.createScaledBitmap(largeIcon, 2 * notif_width, 2 * notif_height, false);
            }
            else
            {
                largeIcon = Bitmap.createScaledBitmap(largeIcon, notif_width, notif_height, false);
            }
        }
        catch (Exception ex)
        {
        }

        return largeIcon;
    }

    private void init(Context context, int notificationID)
    {
        _notificationID = notificationID;
        _context = context;
        // The service is what hides the notification when the user removes the app's task.
        _context.startService(new Intent(_context,LocalNotificationRemoveService.class));

        // A static field holds one instance, so each new construction replaces the previously
        // registered instance.
        LocalNotificationRemoveService.localNotification = this;
    }
}
