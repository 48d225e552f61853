package q0;

/**
 * Stand-in for the data transport's Uploader: field i is its event store.
 */
public final class j_2 {
    public final Object i;

    public j_2(Object store) {
        this.i = store;
    }
}
