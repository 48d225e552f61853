package p1;

import java.util.Map;

/**
 * Stand-in for a Firebase-internal value holder made with a kind; kind 7 is the metrics builder.
 */
public final class w_2 {
    public final int a;

    public w_2(int kind) {
        this.a = kind;
    }

    /** Builds the metrics of the drops grouped by log source. */
    public n0.a_2 b(Map<String, Map<n0.c_2, Long>> drops) {
        return new n0.a_2(drops);
    }
}
