package r0;

/**
 * Stand-in for the event store's Function.
 */
public interface h {
    Object apply(Object value);
}
