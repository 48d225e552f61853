package jp.co.gallarix.hybridapp.appbase.api.launcher;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "launcher" API: registered by the application; its methods are not part of this app.
 */
public final class Launcher extends ApiExecutor {
    public Launcher(final Context context) {
        super(context);
    }
}
