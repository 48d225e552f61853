package P0;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

/**
 * Stand-in for Google Play services' provider-install task: looks at the device's Google Play
 * services package in the background (missing: code 1, disabled: code 3) and reports on the main
 * thread. The security provider itself ships inside that package, not in this stand-in, so a
 * present and enabled package counts as installed.
 */
public final class c_2 extends AsyncTask<Void, Void, Integer> {
    public final Context a;
    public final a_2 b;

    public c_2(Context context, a_2 listener) {
        this.a = context;
        this.b = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        ApplicationInfo info;
        try {
            info = a.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        return info.enabled ? 0 : 3;
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (code == 0) {
            b.a();
        } else {
            b.b(code, null);
        }
    }
}
