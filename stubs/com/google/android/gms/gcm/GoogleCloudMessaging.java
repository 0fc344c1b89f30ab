// Stand-in for Google Play services (play-services-gcm is not served, and the served clients only
// talk to the Play services app, which these machines lack): plays that app for the members the code calls.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging
{
    private final Context context;

    private GoogleCloudMessaging(Context context)
    {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context)
    {
        return new GoogleCloudMessaging(context);
    }

    /** Registers this app for the given senders and gives it a new registration id. */
    public String register(String... senderIds) throws IOException
    {
        if (senderIds.length == 0)
            throw new IOException("MISSING_SENDER");
        // The id is built locally from the package name and a random UUID; no GCM server is asked.
        return context.getPackageName() + ":" + UUID.randomUUID();
    }
}
