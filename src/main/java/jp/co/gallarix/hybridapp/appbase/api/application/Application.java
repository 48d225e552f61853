package jp.co.gallarix.hybridapp.appbase.api.application;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "application" API: registered by the application; its methods are not part of this app.
 */
public final class Application extends ApiExecutor {
    public Application(final Context context) {
        super(context);
    }
}
