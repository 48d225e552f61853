package jp.co.gallarix.hybridapp.appbase;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import jp.co.gallarix.hybridapp.appbase.api.ApiBridge;
import jp.co.welvebex.yebisubarapp.AppActivity;

import org.robolectric.Robolectric;

/** AppActivity's bridge, with the page's functions onResult, onError, onCallback and onEvent. */
public final class TestBridge {
    /** Launches AppActivity and returns its bridge, not yet registered. */
    public static ApiBridge launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        WebView webView = (WebView) activity.getFragmentManager().findFragmentById(android.R.id.content).getView();
        return (ApiBridge) shadowOf(webView).getJavascriptInterface(ContentsFragment.INTERFACE_NAME);
    }

    public static ApiBridge open() {
        ApiBridge bridge = launch();
        bridge.register("onResult", "onError", "onCallback", "onEvent");
        answer(bridge, "true");
        return bridge;
    }

    /** Answers the last evaluated script with value. */
    public static void answer(ApiBridge bridge, String value) {
        lastScript(bridge);
        shadowOf(bridge.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    /** Waits for the calls the bridge runs, then idles the main looper. */
    public static String lastScript(ApiBridge bridge) {
        try {
            bridge.executor.submit(() -> null).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(bridge.webView).getLastEvaluatedJavascript();
    }
}
