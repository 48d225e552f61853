package n0;

import java.util.Map;

/**
 * Stand-in for the data transport's ClientMetrics: the dropped-event counts per log source.
 */
public final class a_2 {
    /** Log source to its drop counts by reason. */
    public final Map<String, Map<c_2, Long>> a;

    public a_2(Map<String, Map<c_2, Long>> drops) {
        this.a = drops;
    }
}
