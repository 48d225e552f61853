package jp.co.gallarix.hybridapp.appbase.api.event;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "event" API: registered by the application; its methods are not part of this app.
 */
public final class Event extends ApiExecutor {
    public Event(final Context context) {
        super(context);
    }
}
