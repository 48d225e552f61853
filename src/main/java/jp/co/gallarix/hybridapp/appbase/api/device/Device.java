package jp.co.gallarix.hybridapp.appbase.api.device;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "device" API: registered by the application; its methods are not part of this app.
 */
public final class Device extends ApiExecutor {
    public Device(final Context context) {
        super(context);
    }
}
