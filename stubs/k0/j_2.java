package k0;

/**
 * Stand-in for the data transport's TransportContext: its backend name.
 */
public final class j_2 {
    public final String a;

    public j_2(String backendName) {
        this.a = backendName;
    }
}
