package com.torteren.phonelocker.data.location;

import static com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.torteren.phonelocker.utils.ViewUtils;

public class LocationModule {
    private static FusedLocationProviderClient fusedLocationClient;

    /**
     * Reports coordinates as decimal strings. Without either location permission it returns
     * silently, and a null fix only shows a toast, so the callback may never run.
     */
    public static void getLocation(Activity context, LocationCallback callback) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null cancellation token means this request cannot be cancelled from here.
        Task<Location> locationTask = fusedLocationClient.getCurrentLocation(PRIORITY_HIGH_ACCURACY, null);

        locationTask.addOnSuccessListener(location -> {
            if (location == null) {
                Toast.makeText(context, "Cannot get location.", Toast.LENGTH_SHORT).show();
            }
            else {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                callback.onLocationReceived(String.valueOf(lat), String.valueOf(lng));
                ViewUtils.logPrint("LocationModule", "Lat:" + lat + " and Lon:" + lng);
            }
        });
    }

    public interface LocationCallback {
        void onLocationReceived(String lat, String lon);
    }
}
