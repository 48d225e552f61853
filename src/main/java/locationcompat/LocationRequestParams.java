/*
 * Plain values for a location request. LocationRequestConverter turns them into a LocationRequest
 * and reads a negative minUpdateIntervalMillis as the interval itself.
 */
package locationcompat;

public final class LocationRequestParams {
    public final long intervalMillis;
    /**
     * Passed unchanged to setQuality.
     */
    public final int quality;
    public final long minUpdateIntervalMillis;
    public final float minUpdateDistanceMeters;

    public LocationRequestParams(final long intervalMillis, final int quality, final long minUpdateIntervalMillis, final float minUpdateDistanceMeters) {
        this.intervalMillis = intervalMillis;
        this.quality = quality;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
        this.minUpdateDistanceMeters = minUpdateDistanceMeters;
    }
}
