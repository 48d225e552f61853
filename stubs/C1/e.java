package C1;

/**
 * Stand-in for the Kotlin runtime's UNINITIALIZED_VALUE: the one "not computed yet" marker.
 */
public final class e {
    public static final e b = new e();

    private e() {
    }
}
