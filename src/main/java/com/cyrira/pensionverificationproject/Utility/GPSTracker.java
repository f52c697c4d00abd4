/*
 * Reads the device's last known position once, at construction, taking the newer of the GPS and
 * network readings, and serves those coordinates afterwards without ever refreshing them.
 * getAddress works on any coordinates passed to it: it asks the Geocoder for the first address
 * line at that point. If location permission is missing or neither provider has a reading, no
 * position is kept and both coordinates read 0.0.
 */
package com.cyrira.pensionverificationproject.Utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/** The device's last known position, and the address there. */
public class GPSTracker {
    private final Context context;
    private Location location;

    public GPSTracker(Context context, Activity activity) {
        this.context = context;
        location = lastKnownLocation();
    }

    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Readings are compared by getTime, so a network reading newer than the GPS one wins. Each
        // provider's exception is caught separately, so one failing provider does not stop the
        // other from answering.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (RuntimeException e) {
                // no permission or no such provider: no fix from it
            }
        }
        return best;
    }

    public double getLatitude() {
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    /** The address at the point, or "NA" where the Geocoder knows none. */
    public String getAddress(double latitude, double longitude) {
        try {
            // getFromLocation runs on the calling thread and may wait on the network, so calling
            // this from the main thread blocks it. Asking for one result means only the best
            // match's first address line is ever used.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no geocoder service or no network: no address
        }
        return "NA";
    }
}
