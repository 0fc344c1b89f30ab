// Stand-in for Google Play services (play-services-gcm is not served, and the served clients only
// talk to the Play services app, which these machines lack): plays that app for the members the code calls.
package com.google.android.gms.location;

/** The settings check looks at the device's providers, not at the requests. */
public class LocationSettingsRequest
{
    public static final class Builder
    {
        public Builder addLocationRequest(LocationRequest request)
        {
            return this;
        }

        public LocationSettingsRequest build()
        {
            return new LocationSettingsRequest();
        }
    }
}
