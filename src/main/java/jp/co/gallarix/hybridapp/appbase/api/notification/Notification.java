package jp.co.gallarix.hybridapp.appbase.api.notification;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "notification" API: registered by the application; its methods are not part of this app.
 */
public final class Notification extends ApiExecutor {
    public Notification(final Context context) {
        super(context);
    }
}
