package y0;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import jp.co.gallarix.hybridapp.appbase.ErrorDialogCallback;

/**
 * Stand-in for Google Play services' GoogleApiAvailability: d is the instance.
 */
public final class d_2 extends e {
    public static final Object c = new Object();
    public static final d_2 d = new d_2();

    /**
     * Shows a dialog for the error code (the ones the user can mend: 1 missing, 2 too old, 3
     * disabled, 9 not valid); its button opens the package's settings for 3 and its store page
     * otherwise, for the request code. A cancel reaches the callback.
     */
    public boolean c(final Activity activity, int errorCode, final int requestCode, ErrorDialogCallback callback) {
        String state = errorCode == 1 ? "missing" : errorCode == 2 ? "out of date" : errorCode == 3 ? "disabled" : "not valid";
        final Intent intent = errorCode == 3
                ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.google.android.gms"))
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
        new AlertDialog.Builder(activity)
                .setMessage("Google Play services is " + state + ".")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(intent, requestCode))
                .setOnCancelListener(callback)
                .show();
        return true;
    }
}
