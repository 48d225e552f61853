package s0;

/**
 * Stand-in for the data transport's SynchronizationGuard.CriticalSection.
 */
public interface b_2 {
    Object d();
}
