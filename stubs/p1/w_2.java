package p1;

/**
 * Stand-in for a Firebase-internal value holder made with a kind; the metrics builder is kind 7.
 */
public final class w_2 {
    public final int a;

    public w_2(int kind) {
        this.a = kind;
    }
}
