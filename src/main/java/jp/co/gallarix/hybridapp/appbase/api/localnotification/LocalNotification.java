package jp.co.gallarix.hybridapp.appbase.api.localnotification;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "localnotification" API: registered by the application; its methods are not part of this app.
 */
public final class LocalNotification extends ApiExecutor {
    public LocalNotification(final Context context) {
        super(context);
    }
}
