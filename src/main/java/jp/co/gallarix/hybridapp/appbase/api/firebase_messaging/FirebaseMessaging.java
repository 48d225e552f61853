package jp.co.gallarix.hybridapp.appbase.api.firebase_messaging;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "firebase_messaging" API: registered by the application; its methods are not part of this app.
 */
public final class FirebaseMessaging extends ApiExecutor {
    public FirebaseMessaging(final Context context) {
        super(context);
    }
}
