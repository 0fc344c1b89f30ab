/*
 * Lets Robolectric tests run the app's Java code with no Qt native side. startApp launches
 * FDCActivity the way the launcher does. The shadows below replace the static methods through
 * which FDCActivity, RecieverInetStatus and GalleryImgs hand data over, so each call only appends
 * a line to calls. Nothing here clears that static list, so entries from earlier tests in the same
 * JVM stay unless a test clears it.
 */
package com.solnotro.dating;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/** Stands in for the Qt C++ side in tests: records what the app hands to its native methods. */
public class QtSide
{
    /**
     * One entry per call, in call order: the method name, then each argument after a space. For
     * example, keyboardVisibleChanged(true, 300) adds "keyboardVisibleChanged true 300".
     */
    public static final List<String> calls = new ArrayList<String>();

    /**
     * Starts FDCActivity from the manifest's launcher intent: created, started and resumed. Like a
     * device without it, the host refuses binds to Google's advertising-id service, which Metrica asks for.
     */
    public static ActivityController<FDCActivity> startApp()
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Carries ACTION_MAIN and the launcher category from the manifest, as a home-screen tap
        // would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(FDCActivity.class, launch).setup();
    }

    /**
     * Extending ShadowActivity keeps Robolectric's usual activity behaviour; only the four marked
     * static methods are replaced.
     */
    @Implements(FDCActivity.class)
    public static class ShadowFDCActivity extends ShadowActivity
    {
        @Implementation
        public static void onGCMRegistered(String regid) { calls.add("onGCMRegistered " + regid); }

        @Implementation
        public static void onLocationAccessRecieved(String geoLocation) { calls.add("onLocationAccessRecieved " + geoLocation); }

        @Implementation
        public static void onNewIntentFromPush(String section, String senderID, String recieverID, String pushType, boolean isMass)
        {
            // String concatenation records a null argument as the text null.
            calls.add("onNewIntentFromPush " + section + " " + senderID + " " + recieverID + " " + pushType + " " + isMass);
        }

        @Implementation
        public static void keyboardVisibleChanged(boolean opened, int keyboardHeight) { calls.add("keyboardVisibleChanged " + opened + " " + keyboardHeight); }
    }

    @Implements(RecieverInetStatus.class)
    public static class ShadowRecieverInetStatus extends ShadowBroadcastReceiver
    {
        @Implementation
        public static void onStatusChanged(boolean status) { calls.add("onStatusChanged " + status); }
    }

    @Implements(GalleryImgs.class)
    public static class ShadowGalleryImgs
    {
        @Implementation
        public static void onImageSelected(String path) { calls.add("onImageSelected " + path); }
    }
}
