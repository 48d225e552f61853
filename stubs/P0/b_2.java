package P0;

/**
 * Stand-in for Google Play services' ProviderInstaller: a is the availability checker.
 */
public final class b_2 {
    public static final y0.e a = new y0.e();
}
