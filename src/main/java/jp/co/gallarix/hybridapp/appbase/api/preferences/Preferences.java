package jp.co.gallarix.hybridapp.appbase.api.preferences;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "preferences" API: registered by the application; its methods are not part of this app.
 */
public final class Preferences extends ApiExecutor {
    public Preferences(final Context context) {
        super(context);
    }
}
