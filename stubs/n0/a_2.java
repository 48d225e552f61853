package n0;

/**
 * Stand-in for the data transport's ClientMetrics.
 */
public final class a_2 {
    public static int e;
}
