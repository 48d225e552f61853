package y0;

import android.app.Activity;

import jp.co.gallarix.hybridapp.appbase.ErrorDialogCallback;

/**
 * Stand-in for Google Play services' GoogleApiAvailability: d is the instance.
 */
public final class d_2 extends e {
    public static final Object c = new Object();
    public static final d_2 d = new d_2();

    public boolean c(Activity activity, int errorCode, int requestCode, ErrorDialogCallback callback) {
        return false;
    }
}
