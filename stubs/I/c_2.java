package I;

import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for AndroidX core's ContentInfoCompat builder.
 */
public interface c_2 {
    void p(Uri link);

    void o(Bundle extras);

    f_2 g();
}
