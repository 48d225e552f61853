package M;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Stand-in for AndroidX core's InputContentInfoCompat.
 */
public final class g_2 {
    public void a() {
    }

    public Uri b() {
        return null;
    }

    public Object c() {
        return null;
    }

    public Uri d() {
        return null;
    }

    public ClipDescription getDescription() {
        return null;
    }
}
