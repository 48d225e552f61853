package M;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Stand-in for AndroidX core's InputContentInfoCompat on API 25+: wraps the platform
 * InputContentInfo that an input method committed.
 */
public final class g_2 {
    private final InputContentInfo info;

    public g_2(InputContentInfo info) {
        this.info = info;
    }

    /** Takes read permission on the content Uri. */
    public void a() {
        info.requestPermission();
    }

    public Uri b() {
        return info.getLinkUri();
    }

    public Object c() {
        return info;
    }

    public Uri d() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }
}
