package y0;

/**
 * Stand-in for Google Play services' GoogleApiAvailabilityLight.
 */
public class e {
}
