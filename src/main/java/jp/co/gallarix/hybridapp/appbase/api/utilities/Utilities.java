package jp.co.gallarix.hybridapp.appbase.api.utilities;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "utilities" API: registered by the application; its methods are not part of this app.
 */
public final class Utilities extends ApiExecutor {
    public Utilities(final Context context) {
        super(context);
    }
}
