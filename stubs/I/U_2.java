package I;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

/**
 * Stand-in for AndroidX core's ViewCompat.performReceiveContent: gives the view the content and
 * returns what it did not take (null when it took all).
 */
public final class U_2 {
    public static f_2 g(View view, f_2 content) {
        if (Build.VERSION.SDK_INT >= 31) {
            ContentInfo remaining = view.performReceiveContent(content.a);
            return remaining == null ? null : new f_2(remaining);
        }
        // Below API 31 only a compat receiver could take it, and the app sets none.
        return content;
    }
}
