package I;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for AndroidX core's ContentInfoCompat builder below API 31: fills the fields itself.
 */
public final class d_2 implements c_2 {
    public ClipData b;
    public int c;
    private Uri link;
    private Bundle extras;

    @Override
    public void p(Uri link) {
        this.link = link;
    }

    @Override
    public void o(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public f_2 g() {
        return new f_2(null, b, c, link, extras);
    }
}
