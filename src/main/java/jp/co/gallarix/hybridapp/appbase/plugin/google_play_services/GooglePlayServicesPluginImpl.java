/*
 * Relays the outcome of the work that updateSecurityProvider starts. That method wraps the
 * caller's listener in an InstallerListener, insists on the main thread, then passes the context
 * and the wrapper to a new c_2 and runs it. InstallerListener turns its a and b callbacks into
 * exactly one listener call each. showErrorDialog passes the activity, the error code, a fixed
 * request code and the callback to d_2.d.c.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.google_play_services;

import B0.u_2;

import P0.a_2;
import P0.c_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;
import jp.co.gallarix.hybridapp.appbase.ErrorDialogCallback;

import y0.d_2;

public class GooglePlayServicesPluginImpl implements IGooglePlayServicesPlugin {
    @Override
    public final void onAttach(BaseApplication application) {}

    @Override
    public final void onDetach(BaseApplication application) {}

    @Override
    public final void updateSecurityProvider(Context context, final SecurityProviderUpdateListener listener) {
        InstallerListener callback = new InstallerListener(listener);
        u_2.f(context, "Context must not be null");
        // Compares loopers, so a call from any background thread throws IllegalStateException
        // before a c_2 is created or run.
        if(Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called on the UI thread");
        }
        new c_2(context, callback).execute(new Void[0]);
    }

    public class InstallerListener implements a_2 {
        public InstallerListener(SecurityProviderUpdateListener listener) {
            this.listener = listener;
        }

        public final SecurityProviderUpdateListener listener;

        @Override
        public final void a() {
            if(listener != null) {
                listener.onUpdateSucceeded();
            }
        }

        @Override
        public final void b(int resultCode, Intent data) {
            // ユーザーが解決できるエラーコード
            boolean recoverable = resultCode == 1 || resultCode == 2 || resultCode == 3 || resultCode == 9;
            // Codes 1, 2, 3 and 9 go to onUpdateError with this plugin instance and the code; any
            // other code, e.g. 7, goes to onUpdateFailed. With a null listener the outcome is
            // dropped.
            if(recoverable) {
                if(listener != null) {
                    listener.onUpdateError(GooglePlayServicesPluginImpl.this, resultCode);
                }
            }
            else {
                if(listener != null) {
                    listener.onUpdateFailed();
                }
            }
        }
    }

    @Override
    public final void showErrorDialog(Activity activity, int errorCode, ErrorDialogCallback callback) {
        d_2.d.c(activity, errorCode, REQUEST_ERROR_DIALOG, callback);
    }

    private static final int REQUEST_ERROR_DIALOG = 1000;
}
