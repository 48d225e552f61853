package y0;

import android.app.Activity;
import android.app.AlertDialog;

import jp.co.gallarix.hybridapp.appbase.ErrorDialogCallback;

/**
 * Stand-in for Google Play services' GoogleApiAvailability: d is the instance.
 */
public final class d_2 {
    public static final d_2 d = new d_2();

    /**
     * Shows a dialog for the error code (the ones the user can mend: 1 missing, 2 too old, 3
     * disabled, 9 not valid). A cancel reaches the callback.
     */
    public boolean c(final Activity activity, int errorCode, final int requestCode, ErrorDialogCallback callback) {
        String state = errorCode == 1 ? "missing" : errorCode == 2 ? "out of date" : errorCode == 3 ? "disabled" : "not valid";
        new AlertDialog.Builder(activity)
                .setMessage("Google Play services is " + state + ".")
                .setOnCancelListener(callback)
                .show();
        return true;
    }
}
