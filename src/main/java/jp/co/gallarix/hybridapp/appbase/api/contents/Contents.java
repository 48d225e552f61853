package jp.co.gallarix.hybridapp.appbase.api.contents;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "contents" API: registered by the application; its methods are not part of this app.
 */
public final class Contents extends ApiExecutor {
    public Contents(final Context context) {
        super(context);
    }
}
