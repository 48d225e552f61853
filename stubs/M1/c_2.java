package M1;

/**
 * Stand-in for the Kotlin runtime's IntProgression (first..last step): only what the app reads.
 */
public class c_2 {
    public final int a;
    public final int b;
    public final int c;

    public c_2(int first, int last, int step) {
        this.a = first;
        this.b = last;
        this.c = step;
    }
}
