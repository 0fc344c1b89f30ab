/*
 * Handles one incoming push per intent on the IntentService worker thread. It reads the push
 * fields from the extras and lets isAllowed check them against three preference files: blacklist,
 * push parameters and user session. If they pass, it builds a notification whose tap relaunches
 * the app carrying the same fields.
 */
package com.solnotro.dating;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.Arrays;
import java.util.Set;

/**
 * Started by GcmBroadcastReceiver for each push. Shows the push as a notification unless the push
 * settings filter it out, then releases the receiver's wake lock.
 */
public class GcmIntentService extends IntentService
{
    /**
     * One fixed id for every push notification, so a new push replaces the one already shown
     * instead of stacking; it is also the PendingIntent request code.
     */
    private static final int PUSH_NOTIFICATION_ID = 1;

    public GcmIntentService()
    {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty())
        {
            // Missing extras read as empty strings, so the checks below never see null.
            String section = extras.getString("section", "");
            String senderID = extras.getString("p_sender_id", "");
            String recieverID = extras.getString("recieverID", "");
            String pushType = extras.getString("pushType", "");
            // Push data arrives as strings; a boolean extra reads the same way.
            boolean isMass = Boolean.parseBoolean(String.valueOf(extras.get("isMass")));

            System.out.println("### push: section=" + section + " sender=" + senderID + " type=" + pushType);

            if (isAllowed(senderID, recieverID, pushType))
            {
                sendNotification(extras.getString("title", ""), extras.getString("message", ""),
                        section, senderID, recieverID, pushType, isMass);
            }
        }

        // Runs on every path, including empty extras and filtered pushes, and releases the wake
        // lock taken when the push arrived; skipping it would leave that lock held.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * False for a blacklisted sender, for a type missing from the stored types list, and for a
     * receiver other than the user of the current session.
     */
    private boolean isAllowed(String senderID, String recieverID, String pushType)
    {
        SharedPreferences bl = getSharedPreferences("com.companyk12.FDCActivity.push_params_blacklist", Context.MODE_PRIVATE);
        // No stored set means nobody is blacklisted.
        Set<String> blacklist = bl.getStringSet("sender_ids", null);
        // setPushUserInBL stores each id followed by "00".
        if (blacklist != null && blacklist.contains(senderID.concat("00")))
            return false;

        SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params", Context.MODE_PRIVATE);
        String typesList = pp.getString("typesList", null);
        // Example: typesList "talk,gift" splits to [talk, gift], so type "visit" is refused and
        // "gift" passes; with no typesList stored, every type passes.
        if (typesList != null && !Arrays.asList(typesList.split(",")).contains(pushType))
            return false;

        SharedPreferences session = getSharedPreferences("com.companyk12.FDCActivity.user_session", Context.MODE_PRIVATE);
        String userID = session.getString("UserID", "");
        // An empty user id or receiver id lets the push through; otherwise they must match, so
        // with user "100" a push for "200" is dropped.
        return userID.isEmpty() || recieverID.isEmpty() || userID.equals(recieverID);
    }

    private void sendNotification(String title, String text, String section, String senderID,
                                  String recieverID, String pushType, boolean isMass)
    {
        SharedPreferences pp = getSharedPreferences("com.companyk12.FDCActivity.push_params", Context.MODE_PRIVATE);
        int defaults = 0;
        // Both sound and vibration default to on when the settings were never saved.
        if (pp.getBoolean("playSound", true))
            defaults |= Notification.DEFAULT_SOUND;
        if (pp.getBoolean("vibrate", true))
            defaults |= Notification.DEFAULT_VIBRATE;

        // A tap opens the app with the push's values, which FDCActivity.processIntent reads.
        Intent resultIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // SINGLE_TOP lets an activity already at the top take the tap as a new intent rather than
        // a fresh instance.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtra("section", section);
        resultIntent.putExtra("pushType", pushType);
        resultIntent.putExtra("recieverID", recieverID);
        resultIntent.putExtra("p_sender_id", senderID);
        resultIntent.putExtra("isMass", isMass);

        // The icon is looked up by name at run time; getIdentifier gives 0 when no drawable has
        // that name.
        int resID = getResources().getIdentifier("notificon", "drawable", getPackageName());

        // FLAG_UPDATE_CURRENT with the fixed request code reuses one PendingIntent and replaces
        // its extras, so a tap always carries the latest push's values.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(resID)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setContentIntent(PendingIntent.getActivity(this, PUSH_NOTIFICATION_ID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(PUSH_NOTIFICATION_ID, mBuilder.build());
    }
}
