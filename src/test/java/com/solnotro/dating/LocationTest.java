/*
 * Checks how FDCActivity.checkLocationAccess reports location to the Qt side. It reports the last
 * known fix when a provider is on and later fixes from its update listener. When no provider is
 * on, it sends an empty report and opens the location settings screen, then reads again when that
 * screen returns. A Geocoder shadow supplies fixed addresses for DeviceInfo.getCityName.
 */
package com.solnotro.dating;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

/** The location handed to the Qt side, and the city name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {QtSide.ShadowFDCActivity.class, LocationTest.ShadowGeocoderService.class})
public class LocationTest
{
    /** Stands in for the device's geocoding service: answers with the addresses a test set. */
    @Implements(Geocoder.class)
    public static class ShadowGeocoderService
    {
        /**
         * Static, so a list set by one test stays for the rest of the run unless reset; the
         * default answers with no addresses.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
        {
            // Ignores the coordinates and the limit.
            return addresses;
        }
    }

    private FDCActivity activity;
    private ShadowLocationManager locations;

    @Before
    public void start()
    {
        QtSide.calls.clear();
        activity = QtSide.startApp().get();
        locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location fix(String provider, double latitude, double longitude)
    {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void locationReachesTheQtSideOrOpensTheSettings()
    {
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 55.751244, 37.618423));
        activity.checkLocationAccess(activity);
        // Idling the main looper runs anything the call posted there before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Coordinates arrive as integers scaled by 1,000,000: 55.751244 becomes 55751244 and
        // 37.618423 becomes 37618423.
        assertEquals(Arrays.asList("onLocationAccessRecieved 55751244,37618423"), QtSide.calls);

        // The updates listener reports new fixes too.
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, -33.8688, 151.2093));
        shadowOf(Looper.getMainLooper()).idle();
        // The same scaling keeps the sign: −33.8688 becomes −33868800.
        assertEquals("onLocationAccessRecieved -33868800,151209300", QtSide.calls.get(1));

        // With no provider enabled: "" at once, and the location settings are opened.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        activity.checkLocationAccess(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onLocationAccessRecieved ", QtSide.calls.get(2));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen is started for a result under REQUEST_CHECK_SETTINGS, which routes
        // its return back to a new location read.
        assertEquals(FDCActivity.REQUEST_CHECK_SETTINGS, settings.requestCode);

        // Back from the settings with a provider on, the location is read again.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 59.9386, 30.3141));
        // receiveResult matches the intent to the request code recorded when the screen was
        // started and calls onActivityResult with it.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals("onLocationAccessRecieved 59938600,30314100", QtSide.calls.get(3));
    }

    @Test
    public void cityNameComesFromTheGeocoder()
    {
        Address address = new Address(new Locale("ru"));
        address.setAddressLine(0, "Курортный проспект, 1");
        address.setCountryName("Россия");
        address.setSubAdminArea("город Сочи");
        ShadowGeocoderService.addresses = Arrays.asList(address);
        // No provider has a last fix yet, so there is nothing to geocode and the name is empty
        // even though the geocoder has an address.
        assertEquals("", DeviceInfo.getCityName(activity));

        // A provider with a fix, and an address of a single line.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 43.5855, 39.7231));
        // Expected as the country, a comma, and the sub-admin area with its leading word dropped;
        // the street line is not used.
        assertEquals("Россия, Сочи", DeviceInfo.getCityName(activity));
    }
}
