package jp.co.gallarix.hybridapp.appbase.api.webview;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "webview" API: registered by the application; its methods are not part of this app.
 */
public final class WebView extends ApiExecutor {
    public WebView(final Context context) {
        super(context);
    }
}
