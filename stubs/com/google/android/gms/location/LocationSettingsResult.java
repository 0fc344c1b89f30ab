// Stand-in for Google Play services (play-services-gcm is not served, and the served clients only
// talk to the Play services app, which these machines lack): plays that app for the members the code calls.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public class LocationSettingsResult
{
    private final Status status;

    public LocationSettingsResult(Status status)
    {
        this.status = status;
    }

    public Status getStatus()
    {
        return status;
    }
}
