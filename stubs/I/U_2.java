package I;

import android.view.View;

/**
 * Stand-in for AndroidX core's ViewCompat.performReceiveContent.
 */
public final class U_2 {
    public static f_2 g(View view, f_2 content) {
        return content;
    }
}
