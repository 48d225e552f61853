package I1;

/**
 * Stand-in for the Kotlin runtime's Intrinsics null checks.
 */
public final class d_2 {
    /** Checks a parameter: null throws NullPointerException naming it. */
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Checks a value: null throws NullPointerException. */
    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
