/*
 * Runnable carrying one of two deferred bridge actions, chosen by `kind`. Kind 0 evaluates a
 * script in a bridge's WebView. Any other kind starts an activity for an executor. Target, payload
 * and callback are plain Objects cast according to kind.
 */
package jp.co.gallarix.hybridapp.appbase.api;

import android.content.Intent;
import android.webkit.ValueCallback;

import app.messaging.callbacks.DispatchCallback;

public final class BridgeRunnable implements Runnable {
  public final int kind;
  public final Object target;
  public final Object payload;
  public final Object callback;

  public BridgeRunnable(final Object target, final Object payload, final Object callback, final int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        final ApiBridge bridge = (ApiBridge) this.target;
        // An inactive bridge skips evaluation, and the value callback is never called.
        if (bridge.active) {
          final String script = (String) this.payload;
          final ValueCallback<String> cb = (ValueCallback<String>) this.callback;

          bridge.webView.evaluateJavascript(script, cb);
        }

        break;
      default:
        // The executor must already be attached, otherwise `bridgeRef` is null and this throws. If
        // its bridge was collected, nothing starts and `onStart` is not called.
        final ApiBridge executorBridge = ((ApiExecutor) this.target).bridgeRef.get();

        if (executorBridge != null) {
          final ApiExecutor.ActivityResultCallback resultCallback = (ApiExecutor.ActivityResultCallback) this.callback;
          final DispatchCallback handler = new DispatchCallback(4, resultCallback);

          executorBridge.startActivityForResult((Intent) this.payload, handler);
          // `onStart` runs only after the activity request has been issued.
          resultCallback.onStart();
        }

        break;
    }
  }
}
