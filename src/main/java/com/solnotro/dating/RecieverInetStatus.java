/*
 * Broadcast receiver that passes the current connectivity state to native code through
 * onStatusChanged when the app's process is running with FDCActivity.sessionDepth above zero and
 * activityForefround is true. Static flags gate the work: a broadcast is processed only the first
 * time, when activityForefround differs from the value stored on the last processed broadcast, or
 * after inetStatusWasChecked is reset to false. Static helpers also query connectivity and switch
 * Wi-Fi using the Qt activity as context.
 */
package com.solnotro.dating;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.yandex.metrica.YandexMetrica;

import java.util.List;

import org.qtproject.qt5.android.QtNative;

public class RecieverInetStatus extends BroadcastReceiver
{
    private Context mContext;
    static public boolean activityForefround = false;
    private static boolean lastActivityForefround = false;
    static public boolean inetStatusWasChecked = false;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Example: two broadcasts in a row with activityForefround unchanged and
        // inetStatusWasChecked already true means only the first one is handled.
        if(lastActivityForefround != activityForefround || inetStatusWasChecked == false)
        {
            mContext = context;

            boolean inetStatus = getInetStatus(context);
            // Stored before the native call, so a missing native method still marks this state as
            // handled.
            lastActivityForefround = activityForefround;
            inetStatusWasChecked = true;

            System.out.println("#### INET STATUS ANDROID = " + (inetStatus ?  "TRUE" : "FALSE"));

            boolean appToForeground = isForeground(context.getApplicationContext().getPackageName(), mContext);
            System.out.println("#### FOREGROUND = " + (appToForeground ?  "TRUE" : "FALSE"));
            System.out.println("####        activityForefround = " + (activityForefround ?  "TRUE" : "FALSE"));
            // The process check and the activity flag must both hold before native code is called.
            if(appToForeground && activityForefround)
            {
                System.out.println("#### CALL NATIVE METHOD");
                try
                {
                    onStatusChanged(inetStatus);
                }
                catch (java.lang.UnsatisfiedLinkError unsatisfiedLinkError)
                {
                    System.out.println("### ERROR Ntive method onStatusChanged not found!!!");
                    FDCActivity.errorInNative = true;

                    if(FDCActivity.YMActivated)
                    {
                        YandexMetrica.reportEvent("Краши","{RecieverInetStatus: onStatusChanged}");
                    }
                }
            }

        }
    }

    public RecieverInetStatus()
    {
    }

    public static boolean getInetStatus()
    {
        return getInetStatus(null);
    }

    /**
     * A null context falls back to the Qt activity; the result is false when no context, no
     * ConnectivityManager or no active network exists, and a network still connecting counts as
     * up.
     */
    public static boolean getInetStatus(Context context)
    {
        if(context == null)
            context = QtNative.activity();


        boolean retVal = false;
        if(context != null)
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null)
            {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null)
                {
                    retVal = activeNetwork.isConnectedOrConnecting();
                }
            }
        }


        return retVal;
    }

    public static boolean setWifiEnable()
    {
        return setWifiEnabled(true);
    }

    public static boolean setWifiDisable()
    {
        System.out.println("### in boolean setWifiDisable()");
        return setWifiEnabled(false);
    }

    /**
     * Returns true once the request was sent with a context, whatever WifiManager answers; false
     * only when there is no Qt activity.
     */
    public static boolean setWifiEnabled(boolean enable)
    {
        boolean retValue = false;

        System.out.println("### in boolean setWifiEnabled()");


        Context context = QtNative.activity();

        if(context == null)
        {
            retValue = false;
        }
        else
        {
            System.out.println("### in boolean setWifiEnabled() context GOOd");
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(enable);
            retValue = true;
        }

        return retValue;
    }


    /**
     * Matches running processes against the context's package name and returns true at the first
     * match if sessionDepth is above zero; otherwise false, including when the process list is
     * null.
     */
    public static boolean isForeground(String myPackage, Context context)
    {
        boolean retValue = false;
        // The app counts as foreground when its process runs and a session is active
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningAppProcessInfo > runningProcesses = manager.getRunningAppProcesses();
        if( null != runningProcesses )
        {
            final String packageName = context.getPackageName();
            for(ActivityManager.RunningAppProcessInfo appProc : runningProcesses)
            {
                if(appProc.processName.equals(packageName)) {
                    System.out.println("### PUSH our package running! sessionDepth = " + Integer.toString(FDCActivity.sessionDepth));
                    if (FDCActivity.sessionDepth > 0)
                        return true;
                }
            }
        }
        return retValue;
    }

    /**
     * Implemented in native code; calling it without a registered implementation throws
     * UnsatisfiedLinkError.
     */
    public static native void onStatusChanged(boolean status);
}
