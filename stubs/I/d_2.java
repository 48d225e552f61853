package I;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for AndroidX core's older ContentInfoCompat builder.
 */
public final class d_2 implements c_2 {
    public ClipData b;
    public int c;

    @Override
    public void p(Uri link) {
    }

    @Override
    public void o(Bundle extras) {
    }

    @Override
    public f_2 g() {
        return new f_2();
    }
}
