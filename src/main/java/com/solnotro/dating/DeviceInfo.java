/*
 * Exposes device facts to a caller that uses native code: RAM totals, OS API level, the secure
 * device ID, a city name found through the location and geocoding services, and a short vibration.
 * Every public method is static and takes a Context from the caller. The public getCityName walks
 * the location providers and hands each last known fix to the private overload, which geocodes it
 * into a "country,city" string. It stops at the first fix that yields one and otherwise returns an
 * empty string.
 */
package com.solnotro.dating;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {
    static final String TAG = "#######";
    private static LocationManager locationManager;

    /**
     * Declared native, so its body comes from native code through JNI.
     */
    public static native void onLocationAccessRecieved(boolean isAllowedToReadLocation);

    public native Activity getActivity();


    public static long totalRam(Context c) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Converts bytes to mebibytes (1048576 = 2^20) with truncating division, so 3,221,225,472
        // bytes gives 3072.
        return mi.totalMem / 1048576L;
    }

    public static long availableRAM(Context c) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem / 1048576L;
    }


    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceID(Context c) {
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    public static String getCityName(Context context) {

        String city = "";

        // The manager is kept in a static field shared by every call; each call overwrites it.
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        String provider = "";

        // try every provider, enabled or not, until one yields a city
        Criteria criteria = new Criteria();

        List<String> providersList = locationManager.getProviders(criteria, false);
        for (int i = 0; i < providersList.size(); i++) {
            provider = providersList.get(i);
            System.out.println("#### try provider: " + provider);
            // Only enabled providers are asked for a last location.
            if (locationManager.isProviderEnabled(provider)) {
                System.out.println("#### ok provider: " + provider);
                Location location = locationManager.getLastKnownLocation(provider);
                // the provider may not know a last location yet
                if (location != null) {
                    city = getCityName(location, context);
                    System.out.println("#### provider recived: " + city);
                    // A null from the geocoding overload means this fix gave no usable city, so
                    // the loop moves on to the next provider.
                    if (city != null) {
                        return city;
                    }
                }
            }
        }

        // Reached when no provider gives a city; callers get an empty string, never null.
        return "";
    }

    public static void giftVibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        System.out.println("#### vibrator recived: " + v);
        // This check only logs; the vibrate call below runs either way.
        if (v.hasVibrator()) {
            System.out.println("#### Can Vibrate YES");
        } else {
            System.out.println("#### Can Vibrate NO");
        }
        // The pattern waits 0 ms and then vibrates for 150 ms; a repeat index of -1 plays it once.
        long[] pattern = {0, 150};
        v.vibrate(pattern, -1);
    }

    /**
     * Returns CityName for a location.
     *
     * @param loc
     * @param context
     * @return String cityname
     */
    private static String getCityName(Location loc, Context context) {
        double latitude = loc.getLatitude();
        double longitude = loc.getLongitude();
        Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
        StringBuilder builder = new StringBuilder();

        try {
            // Asks for at most one address at these coordinates.
            List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            int maxLines = addresses.get(0).getMaxAddressLineIndex();
            Address currAddr = addresses.get(0);

            // Uses the address only when it has at least one line (highest line index zero or
            // above).
            if (maxLines >= 0) {
                String country = currAddr.getCountryName();

                String city = currAddr.getSubAdminArea();

                if (country != null && city != null) {
                    // strip the leading "город" (city) prefix
                    int prefixIndex = city.indexOf("город");
                    if (prefixIndex >= 0) {
                        // Skips the five-character prefix from where it is found, so "город Sochi"
                        // becomes " Sochi" and the result is "Russia, Sochi".
                        city = city.substring(prefixIndex + 5, city.length());
                    }
                    return country + "," + city;
                }
            }
        } catch (IOException e) {
            // Geocoder I/O failures and null fields end in a null return, the same as when no
            // address is found.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }
}
