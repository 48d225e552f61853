package q0;

/**
 * Stand-in for the data transport's WorkInitializer: its store and its scheduler.
 */
public final class l_2 {
    public final Object b;
    public final Scheduler c;

    public interface Scheduler {
        void a(k0.j_2 context, int attempt, boolean force);
    }

    public l_2(Object store, Scheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
