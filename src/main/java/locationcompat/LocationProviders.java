package locationcompat;

import android.location.LocationManager;

public final class LocationProviders {
    public static boolean isLocationEnabled(final LocationManager locationManager) {
        return locationManager.isLocationEnabled();
    }
}
