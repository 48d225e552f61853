package jp.co.gallarix.hybridapp.appbase.api.platform;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "platform" API: registered by the application; its methods are not part of this app.
 */
public final class Platform extends ApiExecutor {
    public Platform(final Context context) {
        super(context);
    }
}
