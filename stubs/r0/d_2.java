package r0;

/**
 * Stand-in for the data transport's EventStore: what r0.j_2 is.
 */
public interface d_2 {
}
