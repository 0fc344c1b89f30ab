// Stand-in for Google Play services (play-services-gcm is not served, and the served clients only
// talk to the Play services app, which these machines lack): plays that app for the members the code calls.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi
{
    /** SUCCESS when the device has a location provider enabled, RESOLUTION_REQUIRED when it has none. */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request)
    {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Any enabled provider counts whatever the request asks, and SETTINGS_CHANGE_UNAVAILABLE
        // never comes back, unlike Google Play services.
        boolean enabled = !manager.getProviders(new Criteria(), true).isEmpty();
        int code = enabled ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
        return new PendingResult<LocationSettingsResult>(new LocationSettingsResult(new Status(code)));
    }
}
