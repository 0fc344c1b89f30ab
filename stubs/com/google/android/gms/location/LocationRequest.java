// Stand-in for Google Play services (play-services-gcm is not served, and the served clients only
// talk to the Play services app, which these machines lack): plays that app for the members the code calls.
package com.google.android.gms.location;

public class LocationRequest
{
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public static LocationRequest create()
    {
        return new LocationRequest();
    }

    /**
     * Priority and both intervals are dropped, unlike Google Play services.
     */
    public LocationRequest setPriority(int priority)
    {
        return this;
    }

    public LocationRequest setInterval(long millis)
    {
        return this;
    }

    public LocationRequest setFastestInterval(long millis)
    {
        return this;
    }
}
