// Stand-in for Google Play services (play-services-gcm is not served, and the served clients only
// talk to the Play services app, which these machines lack): plays that app for the members the code calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil
{
    /** The stand-in is the services app itself, so it is always there. */
    public static int isGooglePlayServicesAvailable(Context context)
    {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Every code but SUCCESS counts as recoverable here; Google Play services treats only some
     * error codes as recoverable.
     */
    public static boolean isUserRecoverableError(int errorCode)
    {
        return errorCode != ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode)
    {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
    }
}
