package locationcompat;

import android.location.LocationManager;
import android.os.Build;

public final class LocationProviders {
    /**
     * Before API 28 there is no master switch: location counts as on when the network or the GPS
     * provider is enabled.
     */
    public static boolean isLocationEnabled(final LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
