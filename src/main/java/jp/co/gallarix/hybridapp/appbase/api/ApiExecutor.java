/*
 * Base class for native APIs that a WebView page can call. Subclasses register handlers by name in
 * `methods`. `executeMethod` picks a handler by the runtime type of the arguments, runs it on the
 * executor's own thread pool and waits for it to finish. Results, errors, callbacks and events go
 * back to the page through the `ApiBridge` given to `attach`. `attach` must run before
 * `getWebView` or `BridgeRunnable` read `bridgeRef`. The send methods instead return quietly while
 * `bridgeRef` is unset or its bridge has been collected.
 */
package jp.co.gallarix.hybridapp.appbase.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import jp.co.gallarix.hybridapp.appbase.JSONUtilities;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ApiExecutor {
  /**
   * A cached pool, so each concurrent call gets a thread. After `shutdown`, `submit` throws
   * `RejectedExecutionException`, which `executeMethod` reports as error 7.
   */
  public final ExecutorService executor = Executors.newCachedThreadPool();

  public final Context context;
  /**
   * Held weakly so an executor does not keep its bridge alive. Once the bridge is collected, every
   * send and dispatch is silently dropped.
   */
  public WeakReference<ApiBridge> bridgeRef;
  /**
   * Index given by `attach`. It is passed as the third argument in callback and event scripts.
   */
  public String id;
  public final Map<String, MethodSpec> methods = Collections.synchronizedMap(new HashMap<String, MethodSpec>());

  public ApiExecutor(final Context context) {
    this.context = context;
  }

  public final WebView getWebView() {
    final ApiBridge b = bridgeRef.get();
    return b != null ? b.webView : null;
  }

  /**
   * Returns null both for an unknown name and for a method registered without permissions.
   */
  public final String[] getPermissions(final String name) {
    final MethodSpec spec = methods.get(name);
    return spec != null ? spec.permissions : null;
  }

  /**
   * Needs the context to be an `Activity`, otherwise the cast throws `ClassCastException`. Results
   * are OR-ed, so an empty array gives false and any one true check gives true.
   */
  public final boolean hasAnyPermission(final String[] permissions) {
    final Activity activity = (Activity) this.context;
    boolean granted = false;

    for (final String permission : permissions) {
      granted |= x.e.d(activity, permission);
    }

    return granted;
  }

  /**
   * Checks only the permissions the app's manifest requests, not whether they were granted. A
   * missing package counts as false.
   */
  public final boolean hasPermission(final String permission) {
    final Context context = this.context;

    try {
      final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

      if (packageInfo != null && packageInfo.requestedPermissions != null) {
        for (String p : packageInfo.requestedPermissions) {
          if (p.equals(permission)) {
            return true;
          }
        }
      }
    }
    catch (PackageManager.NameNotFoundException e) {
      // nop
    }

    return false;
  }

  public final void attach(final ApiBridge bridge, final String id) {
    bridgeRef = new WeakReference<>(bridge);
    this.id = id;
  }

  public void onStop() {
    // nop
  }

  public void onDestroy() {
    // nop
  }

  /**
   * Tasks already submitted still run. Later submissions are rejected.
   */
  public void shutdown() {
    executor.shutdown();
  }

  /**
   * Each register method replaces any earlier spec under the same name, along with its handler
   * kind.
   */
  public final void registerMethod(final String name, final NoArgMethod method) {
    synchronized (methods) {
      methods.put(name, new MethodSpec(method, null, null));
    }
  }

  public final void registerObjectArgsMethod(final String name, final ObjectArgsMethod method) {
    synchronized (methods) {
      methods.put(name, new MethodSpec(null, method, null));
    }
  }

  public final void registerObjectArgsMethodWithPermissions(final String name, final ObjectArgsMethod method, final String[] permissions) {
    synchronized (methods) {
      methods.put(name, new MethodSpec(null, method, permissions));
    }
  }

  /**
   * Runs synchronously on the caller's thread. For example, a `JSONObject` argument sent to a name
   * registered with `registerMethod` finds no object handler, so the callable is null and error 4
   * is sent. Null or any non-JSON argument takes the no-arg handler.
   */
  public final void executeMethod(final String name, final String callbackId, final Object args) {
    int errorCode;
    String errorMessage = null;
    final MethodSpec spec = methods.get(name);
    final Callable<?> callable =
        spec != null ?
            args instanceof JSONObject ?
                spec.objectArgsMethod != null ?
                    new ObjectMethodCallable(spec, callbackId, args) :
                    null :
                args instanceof JSONArray ?
                    spec.arrayArgsMethod != null ?
                        new MethodCallable(spec, callbackId, args) :
                        null :
                    spec.noArgMethod != null ?
                        new MethodCallable(spec, callbackId) :
                        null :
            null;

    if (callable != null) {
      try {
        // Blocks until the handler returns. True ends here with nothing sent, so the handler
        // answers through `callbackId` itself. False becomes error 4.
        if ((Boolean) executor.submit(callable).get()) {
          return;
        }
        else {
          errorCode = 4;
        }
      }
      catch (CancellationException | InterruptedException | ExecutionException | RejectedExecutionException e) {
        // Error 7 carries the exception's text as its message.
        errorCode = 7;
        errorMessage = e.toString();
      }
    }
    else {
      errorCode = 4;
    }

    // With no attached or live bridge, the error is dropped.
    if (bridgeRef == null) {
      return;
    }

    final ApiBridge b = bridgeRef.get();

    if (b == null) {
      return;
    }

    b.sendError(this, callbackId, new ApiError(errorCode, errorMessage));
  }

  public final void reportError(final String callbackId, final ApiError error) {
    if (bridgeRef == null) {
      return;
    }

    final ApiBridge b = bridgeRef.get();

    if (b == null) {
      return;
    }

    b.sendError(this, callbackId, error);
  }

  /**
   * Same as `reportError` with an error that has no message.
   */
  public final void sendError(final int code, final String callbackId) {
    reportError(callbackId, new ApiError(code, null));
  }

  public final void sendResult(final String callbackId, final Object result) {
    if (bridgeRef == null) {
      return;
    }

    final ApiBridge b = bridgeRef.get();

    if (b == null) {
      return;
    }

    b.sendResult(this, callbackId, result);
  }

  /**
   * Success is a result of null.
   */
  public final void sendSuccess(final String callbackId) {
    sendResult(callbackId, null);
  }

  /**
   * Calls the page's registered callback function for this bridge. For example, with callback
   * function cb, bridge b1, id 0, method done and no args, the script is `window['cb'] &&
   * window['cb']('b1', '0', 'done');`. The `&&` guard skips the call when the page has no such
   * function.
   */
  public final void invokeCallback(final String methodName, Object... args) {
    if (bridgeRef == null) {
      return;
    }

    final ApiBridge b = bridgeRef.get();

    if (b == null) {
      return;
    }

    // The script's return value is parsed and then discarded by this no-op sink.
    final VoidResultCallback cr = new VoidResultCallback();
    final String bk = b.currentBridgeName;

    // Does nothing until `RegisterFunctionsCallback` has stored function names and set
    // `currentBridgeName`.
    if (bk != null) {
      final ApiBridge.FunctionNames names = b.functionNames.get(bk);

      if (names != null) {
        final StringBuilder sb = new StringBuilder(String.format("window['%1$s'] && window['%1$s']('%2$s', '%3$s', '%4$s'", names.callbackFunction, bk, id, methodName));

        // Each extra argument is appended as `JSONUtilities.stringify` text.
        for (Object a : args) {
          sb.append(", ").append(JSONUtilities.stringify(a));
        }

        sb.append(");");
        final JsonResultCallback jsonCallback = new JsonResultCallback(cr);

        b.evaluateJavascript(sb.toString(), jsonCallback);
      }
    }
  }

  /**
   * Same script shape as `invokeCallback`, but it calls the event function and ignores the script
   * result.
   */
  public final void dispatchEvent(final String eventName, Object... args) {
    if (bridgeRef == null) {
      return;
    }

    final ApiBridge b = bridgeRef.get();

    if (b == null) {
      return;
    }

    final String bk = b.currentBridgeName;

    if (bk != null) {
      final ApiBridge.FunctionNames names = b.functionNames.get(bk);

      if (names != null) {
        final StringBuilder sb = new StringBuilder(String.format("window['%1$s'] && window['%1$s']('%2$s', '%3$s', '%4$s'", names.eventFunction, bk, id, eventName));

        for (Object a : args) {
          sb.append(", ").append(JSONUtilities.stringify(a));
        }

        sb.append(");");

        b.evaluateJavascript(sb.toString(), null);
      }
    }
  }

  public interface CallbackResult<T> extends ApiBridge.CallbackResult<T> {
  }

  @FunctionalInterface
  public interface ObjectArgsMethod {
    void invoke(final String callbackId, final JSONObject args);
  }

  @FunctionalInterface
  public interface NoArgMethod {
    void invoke(final String callbackId);
  }

  @FunctionalInterface
  public interface ArrayArgsMethod {
    boolean invoke(final JSONArray args);
  }

  public interface ActivityResultCallback {
    void onStart();
    void onResult(final Intent data);
    void onCancel();
  }

  public interface RequestPermissionResultCallback {
    void onResult(final Map<String, Boolean> result);
  }
  public static class MethodSpec {
    public final NoArgMethod noArgMethod;
    public final ObjectArgsMethod objectArgsMethod;
    public final ArrayArgsMethod arrayArgsMethod;
    public final String[] permissions;

    public MethodSpec(final NoArgMethod noArgMethod, final ObjectArgsMethod objectArgsMethod, final String[] permissions) {
      this.noArgMethod = noArgMethod;
      this.objectArgsMethod = objectArgsMethod;
      this.arrayArgsMethod = null;
      this.permissions = permissions;
    }
  }
}
