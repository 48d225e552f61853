package I;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Stand-in for AndroidX core's ContentInfoCompat: content from an input method, as the platform
 * ContentInfo on API 31+ (field a) or as plain fields below it.
 */
public final class f_2 {
    public final ContentInfo a;
    public final ClipData b;
    public final int c;
    public final Uri d;
    public final Bundle e;

    public f_2(ContentInfo content) {
        this(content, content.getClip(), content.getSource(), content.getLinkUri(), content.getExtras());
    }

    public f_2(ContentInfo content, ClipData clip, int source, Uri link, Bundle extras) {
        this.a = content;
        this.b = clip;
        this.c = source;
        this.d = link;
        this.e = extras;
    }
}
