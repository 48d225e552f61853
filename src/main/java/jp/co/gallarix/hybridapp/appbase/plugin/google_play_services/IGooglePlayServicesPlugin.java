/*
 * Plugin contract that adds two calls to IPluginBase: an update whose result arrives through a
 * SecurityProviderUpdateListener, and a call that takes an Activity, an error code and an
 * ErrorDialogCallback, which onUpdateError's plugin argument lets a listener reach.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.google_play_services;

import android.app.Activity;
import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.ErrorDialogCallback;
import jp.co.gallarix.hybridapp.appbase.plugin.IPluginBase;

public interface IGooglePlayServicesPlugin extends IPluginBase {
    /**
     * 調べて入れる
     *
     * @param context
     * @param listener
     */
    void updateSecurityProvider(Context context, SecurityProviderUpdateListener listener);

    void showErrorDialog(Activity activity, int errorCode, ErrorDialogCallback callback);
}
