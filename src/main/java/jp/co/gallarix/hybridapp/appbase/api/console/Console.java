package jp.co.gallarix.hybridapp.appbase.api.console;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "console" API: registered by the application; its methods are not part of this app.
 */
public final class Console extends ApiExecutor {
    public Console(final Context context) {
        super(context);
    }
}
