package jp.co.gallarix.hybridapp.appbase.api.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "localstorage" API. Its store, a SharedPreferences file, is opened as the application is
 * created and let go as it terminates.
 */
public final class LocalStorage extends ApiExecutor {
    public static SharedPreferences store;

    public LocalStorage(final Context context) {
        super(context);
    }
}
