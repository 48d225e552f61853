package T0;

/**
 * Stand-in for Google Play services' RuntimeExecutionException: a task's failure, unchecked.
 */
public final class g_2 extends RuntimeException {
    public g_2(Throwable cause) {
        super(cause);
    }
}
