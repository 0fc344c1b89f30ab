// Stand-in for the social web-browser library (not served). This project starts no browser,
// so there is no result of its own to take.
package ru.cross.socialk12;

import android.app.Activity;
import android.content.Intent;

public class AndroidWebBrowserK12
{
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
    }
}
