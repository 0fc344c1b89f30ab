/*
 * Static helpers that check whether a package is installed and send plain text through the system
 * share chooser, either to any app or restricted to one package.
 */
package com.solnotro.dating;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ShareData
{

    /**
     * Installed means getApplicationInfo succeeds; NameNotFoundException means it is not.
     */
    public static boolean appInstalled(Activity cx, String packageName)
    {
        boolean app_installed = false;
        try
        {
            PackageManager pm = cx.getPackageManager();
            pm.getApplicationInfo(packageName, 0);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }

        return app_installed;
    }

    public static void ShareData(Activity cx, String data)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, data);

        // Wrapping the intent in a chooser shows the app picker each time; the chooser title is
        // empty.
        cx.startActivity(Intent.createChooser(sendIntent, ""));
    }
    public static void ShareDataToApp(Activity cx, String data, String app)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // setPackage limits the share to the given app. SHARE_REQUEST marks the result in
        // FDCActivity.onActivityResult.
        sendIntent.setPackage(app);
        sendIntent.putExtra(Intent.EXTRA_TEXT, data);
        sendIntent.setType("text/plain");

        // Started for a result so the calling activity learns when sharing ends.
        cx.startActivityForResult(Intent.createChooser(sendIntent, ""), FDCActivity.SHARE_REQUEST);
    }
}
