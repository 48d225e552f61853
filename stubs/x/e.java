package x;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Stand-in for AndroidX core's ContextCompat permission check.
 */
public final class e {
    /** True when the permission is granted to this process. */
    public static boolean d(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
