package T0;

/**
 * Stand-in for Google Play services' OnCompleteListener.
 */
public interface d_2 {
    void g(q_2 task);
}
