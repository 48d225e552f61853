package locationcompat;

import android.location.LocationRequest;

public final class LocationRequestConverter {
    /**
     * A negative minimum update interval stands for the implicit one, which is the interval itself.
     */
    public static LocationRequest toLocationRequest(final LocationRequestParams params) {
        final long minUpdateIntervalMillis = params.minUpdateIntervalMillis < 0L ? params.intervalMillis : params.minUpdateIntervalMillis;
        return new LocationRequest.Builder(params.intervalMillis)
                .setQuality(params.quality)
                .setMinUpdateIntervalMillis(minUpdateIntervalMillis)
                .setMinUpdateDistanceMeters(params.minUpdateDistanceMeters)
                .build();
    }
}
