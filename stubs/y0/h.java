package y0;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Google Play services' GooglePlayServicesUtilLight.
 */
public final class h {
    public static final AtomicBoolean a = new AtomicBoolean();
}
