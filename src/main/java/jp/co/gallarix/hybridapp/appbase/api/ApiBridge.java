package jp.co.gallarix.hybridapp.appbase.api;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.co.gallarix.hybridapp.appbase.ContentsFragment;

public final class ApiBridge {
  public static final Map<String, String> bridgeOwners = new HashMap<>();

  public final Map<String, FunctionNames> functionNames = new HashMap<>();
  public final String ownerId = UUID.randomUUID().toString();
  public WebView webView;
  public volatile String currentBridgeName;
  public volatile boolean active;
  public boolean hasPending;
  public List<Runnable> pending;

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

  public void setRegistered(final boolean registered) {
  }

  public void setRequestingPermission(final boolean requesting) {
  }

  public void applyPending(final List<Runnable> pending) {
  }

  public void evaluateJavascript(final String script, final ValueCallback<String> callback) {
  }

  public void sendResult(final ApiExecutor executor, final String callbackId, final Object value) {
  }

  public void sendError(final ApiExecutor executor, final String callbackId, final ApiError error) {
  }

  public void requestPermissions(final String[] permissions, final ContentsFragment.OnRequestPermissionsResultHandler handler) {
  }

  public void startActivityForResult(final Intent intent, final ContentsFragment.OnActivityResultHandler handler) {
  }
}
