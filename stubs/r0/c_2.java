package r0;

/**
 * Stand-in for the data transport's ClientHealthMetricsStore: what r0.j_2 is.
 */
public interface c_2 {
}
