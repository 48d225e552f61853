package androidx.lifecycle;

/**
 * Stand-in for AndroidX lifecycle's LifecycleOwner.
 */
public interface s_2 {
}
