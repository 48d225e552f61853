package locationcompat;

import android.location.LocationRequest;

public final class LocationRequestConverter {
    public static LocationRequest toLocationRequest(final LocationRequestParams params) {
        return new LocationRequest.Builder(params.intervalMillis).setQuality(params.quality).build();
    }
}
