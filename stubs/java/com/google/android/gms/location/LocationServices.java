// Stand-in for Google Play services' location API, which works inside Google Play services on a
// phone: here the fused location client reads Android's own LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
