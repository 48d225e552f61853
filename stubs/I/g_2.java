package I;

/**
 * Stand-in for a desugared lambda of the data transport's store; kind 15 reads the transport
 * contexts of the stored events.
 */
public final class g_2 implements r0.h {
    public final int a;

    public g_2(int kind) {
        this.a = kind;
    }

    @Override
    public Object apply(Object value) {
        return new java.util.ArrayList<k0.j_2>();
    }
}
