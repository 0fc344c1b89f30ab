// Stand-in for Google Play services (play-services-gcm is not served, and the served clients only
// talk to the Play services app, which these machines lack): plays that app for the members the code calls.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient
{
    private final Context context;

    private GoogleApiClient(Context context)
    {
        this.context = context;
    }

    public Context getContext()
    {
        return context;
    }

    /** The stand-in answers without a connection, so connecting and disconnecting change nothing. */
    public void connect()
    {
    }

    public void disconnect()
    {
    }

    public static final class Builder
    {
        private final Context context;

        public Builder(Context context)
        {
            this.context = context;
        }

        /**
         * The API is dropped here, unlike Google Play services, where a client connects only to
         * the APIs added.
         */
        public Builder addApi(Api api)
        {
            return this;
        }

        public GoogleApiClient build()
        {
            return new GoogleApiClient(context);
        }
    }
}
