package T0;

/**
 * Stand-in for Google Play services' Continuation: makes a value of a finished task.
 */
public interface a_2 {
    Object f(q_2 task) throws Exception;
}
