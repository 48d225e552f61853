package X0;

/**
 * Stand-in for Firebase components' ComponentFactory: makes a component from its container.
 */
public interface e {
    Object c(p1.w_2 container);
}
