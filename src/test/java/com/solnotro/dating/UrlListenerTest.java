/*
 * Opens solnotrodating links as a VIEW intent would and checks that UrlListener, chosen through
 * the manifest, finishes at once and starts FDCActivity. FDCActivity then hands the link out once
 * and splits out its utm values.
 */
package com.solnotro.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An opened link is stored for the app, with its utm values. */
@RunWith(RobolectricTestRunner.class)
public class UrlListenerTest
{
    private Intent open(String link)
    {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(UrlListener.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        UrlListener listener = Robolectric.buildActivity(UrlListener.class, view).create().get();
        assertTrue(listener.isFinishing());
        return shadowOf(listener).getNextStartedActivity();
    }

    @Test
    public void linkStartsTheAppWhichReadsItOnce()
    {
        // Cleared so that no activity left by an earlier test is referenced; the end of the test
        // shows that a referenced activity changes where a link goes.
        FDCActivity.mActivityRef = null;
        Intent started = open("solnotrodating://open?utm_source=a&utm_campaign=b");
        assertEquals(FDCActivity.class.getName(), started.getComponent().getClassName());

        FDCActivity activity = QtSide.startApp().get();
        assertEquals("//open?utm_source=a&utm_campaign=b", activity.getOpenUrl());
        assertEquals("", activity.getOpenUrl());
        assertEquals("a", activity.getUtmString(UrlListener.UTM_SOURCE));
        assertEquals("b", activity.getUtmString(UrlListener.UTM_CAMPAIGN));
        // A utm key the link lacks reads as an empty string.
        assertEquals("", activity.getUtmString(UrlListener.UTM_TERM));

        // With the app running, a second link brings that activity forward.
        assertSame(activity.getIntent(), open("solnotrodating://profile/7"));
        assertEquals("//profile/7", activity.getOpenUrl());
        // The new link resets the utm values as well: profile/7 carries no utm_source, so the
        // earlier a is gone.
        assertEquals("", activity.getUtmString(UrlListener.UTM_SOURCE));
    }
}
