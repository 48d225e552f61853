package androidx.lifecycle;

/**
 * Stand-in for AndroidX lifecycle's DefaultLifecycleObserver: a create, b resume, c pause,
 * e destroy, f stop, g start.
 */
public interface d_2 {
    void a(s_2 owner);

    void b(s_2 owner);

    void c(s_2 owner);

    void e(s_2 owner);

    void f(s_2 owner);

    void g(s_2 owner);
}
