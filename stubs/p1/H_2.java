package p1;

/**
 * Stand-in for a Firebase-internal holder of a task source (field b).
 */
public final class H_2 {
    public final Source b = new Source();

    /** A task source: c(result) sets its task's result. */
    public static final class Source {
        public final T0.q_2 a = new T0.q_2();

        public void c(Object result) {
            a.k(result);
        }
    }
}
