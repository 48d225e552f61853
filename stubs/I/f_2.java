package I;

/**
 * Stand-in for AndroidX core's ContentInfoCompat: content from an input method.
 */
public final class f_2 {
}
