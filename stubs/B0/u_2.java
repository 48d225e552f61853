package B0;

/**
 * Stand-in for Google Play services' Preconditions.
 */
public final class u_2 {
    /** Null throws NullPointerException with the message. */
    public static Object f(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
