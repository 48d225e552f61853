/*
 * Connects one web view's page to the native APIs. The page calls register to name its handler
 * functions and execute to call an API method. Calls made before registration wait in pending;
 * later ones go straight to a single-thread executor, which resolves the API executor through
 * ApiManager. Answers go back as formatted calls to the registered page functions, posted to the
 * main thread where the web view evaluates them.
 */
package jp.co.gallarix.hybridapp.appbase.api;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.messaging.callbacks.DispatchCallback;
import jp.co.gallarix.hybridapp.appbase.ContentsFragment;
import jp.co.gallarix.hybridapp.appbase.ContentsManager;
import jp.co.gallarix.hybridapp.appbase.JSONUtilities;

/**
 * The page's way in (register, execute) and out (scripts evaluated on the web view). Calls from the
 * page run one at a time on this bridge's own thread.
 */
public final class ApiBridge {
  public static final Map<String, String> bridgeOwners = new HashMap<>();

  /**
   * Registered function names per bridge name; send looks up currentBridgeName here.
   */
  public final Map<String, FunctionNames> functionNames = new HashMap<>();
  public final String ownerId = UUID.randomUUID().toString();
  /**
   * One thread, so page calls run in the order they are submitted and never overlap.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public final ContentsFragment fragment;
  public final Activity activity;
  public final WebView webView;
  public volatile String currentBridgeName;
  public volatile boolean active;
  public volatile boolean requestingPermission;
  /**
   * execute and setRegistered touch registered, hasPending and pending only under this object's
   * lock.
   */
  public boolean registered;
  public boolean hasPending;
  public List<Runnable> pending;

  public ApiBridge(final ContentsFragment fragment, final WebView webView) {
    this.fragment = fragment;
    // The activity is taken once here, so the fragment must already be attached, as it is in
    // onCreateView where the bridge is made.
    this.activity = fragment.getActivity();
    this.webView = webView;
  }

  public interface CallbackResult<T> {
    void onResult(T value);
  }

  public static final class FunctionNames {
    public final String resultFunction;
    public final String errorFunction;
    public final String callbackFunction;
    public final String eventFunction;

    public FunctionNames(final String resultFunction, final String errorFunction, final String callbackFunction, final String eventFunction) {
      this.resultFunction = resultFunction;
      this.errorFunction = errorFunction;
      this.callbackFunction = callbackFunction;
      this.eventFunction = eventFunction;
    }
  }

  /**
   * The names take effect under a new bridge name once the page answers that all four are functions.
   */
  @JavascriptInterface
  public void register(final String resultFunction, final String errorFunction, final String callbackFunction, final String eventFunction) {
    // For example, names onR, onE, onC and onV give ['onR', 'onE', 'onC', 'onV'].every(...), which
    // evaluates to true only when each one is a global function.
    final String script = String.format("['%s', '%s', '%s', '%s'].every(function (f) { return typeof window[f] === 'function'; });", resultFunction, errorFunction, callbackFunction, eventFunction);

    evaluateJavascript(script, new RegisterFunctionsCallback(this, null, resultFunction, errorFunction, callbackFunction, eventFunction, UUID.randomUUID().toString(), currentBridgeName, 0));
  }

  /**
   * Until the page has registered, the call waits in pending.
   */
  @JavascriptInterface
  public void execute(final String apiName, final String index, final String method, final String callbackId, final String argsJson) {
    // currentBridgeName and the argument text are read when the call runs, not when it is queued,
    // so a queued call uses the bridge name in effect by then.
    final Runnable call = () -> ApiManager.getInstance().getOrCreateExecutor(activity, this, currentBridgeName, apiName, index)
        .executeMethod(method, callbackId, JSONUtilities.parse(argsJson));

    // The check and the queueing share the lock with setRegistered, so each call sees one
    // consistent value of registered.
    synchronized (this) {
      if (!registered) {
        // The list is made on the first queued call; later calls append to it.
        if (!hasPending) {
          pending = new ArrayList<>();
          hasPending = true;
        }
        pending.add(call);
        return;
      }
    }

    executor.execute(call);
  }

  public synchronized void setRegistered(final boolean registered) {
    this.registered = registered;
  }

  public void setRequestingPermission(final boolean requesting) {
    requestingPermission = requesting;
  }

  /**
   * Submits in list order, so queued calls keep the order in which they arrived.
   */
  public void applyPending(final List<Runnable> pending) {
    for (final Runnable call : pending) {
      executor.execute(call);
    }
  }

  public void evaluateJavascript(final String script, final ValueCallback<String> callback) {
    // Methods exposed to JavaScript run off the main thread and the web view must be used on its
    // main thread, so the script is posted; mainHandler must be set before any call.
    ContentsManager.InstanceHolder.INSTANCE.mainHandler.post(new BridgeRunnable(this, script, callback, 0));
  }

  public void sendResult(final ApiExecutor executor, final String callbackId, final Object value) {
    send(executor, callbackId, value, false);
  }

  public void sendError(final ApiExecutor executor, final String callbackId, final ApiError error) {
    send(executor, callbackId, error.toMap(), true);
  }

  /**
   * Same shape as ApiExecutor.invokeCallback, with resultFunction or errorFunction.
   */
  private void send(final ApiExecutor executor, final String callbackId, final Object value, final boolean error) {
    // Read once so the lookup and the script use the same bridge name even if it changes
    // meanwhile; with no registered names nothing is sent.
    final String bk = currentBridgeName;
    final FunctionNames names = bk != null ? functionNames.get(bk) : null;

    if (names != null) {
      final String function = error ? names.errorFunction : names.resultFunction;

      // For example, function onR, bridge b1, executor e1, callback c7 and value {"x":1} give
      // window['onR'] && window['onR']('b1', 'e1', 'c7', {"x":1}); the guard skips the call when
      // the page has no such function.
      evaluateJavascript(String.format("window['%1$s'] && window['%1$s']('%2$s', '%3$s', '%4$s', %5$s);", function, bk, executor.id, callbackId, JSONUtilities.stringify(value)), null);
    }
  }

  /**
   * The answer goes to the handler, then clears the requesting mark.
   */
  public void requestPermissions(final String[] permissions, final ContentsFragment.OnRequestPermissionsResultHandler handler) {
    final DispatchCallback done = new DispatchCallback(3, this);

    // Set before asking, so the mark is on for the whole request.
    setRequestingPermission(true);
    fragment.requestPermissions(permissions, result -> {
      handler.onRequestPermissionsResult(result);
      done.onRequestPermissionsResult(result);
    });
  }

  public void startActivityForResult(final Intent intent, final ContentsFragment.OnActivityResultHandler handler) {
    fragment.startActivityForResult(intent, handler);
  }
}
