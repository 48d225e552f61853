/*
 * Value callback for script results. It parses the returned text and passes it to the wrapped
 * callback only when the parsed object's class fits `expectedType`.
 */
package jp.co.gallarix.hybridapp.appbase.api;

import android.webkit.ValueCallback;

import jp.co.gallarix.hybridapp.appbase.JSONUtilities;

public final class JsonResultCallback implements ValueCallback<String> {
  public final ApiBridge.CallbackResult<Void> callback;
  public final Class<?> expectedType = Void.class;

  public JsonResultCallback(final VoidResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onReceiveValue(final String value) {
    final Object object = JSONUtilities.parse(value);

    // A null parse result is ignored without notifying the callback.
    if (object != null) {
      final Class<?> cls = object.getClass();

      if (expectedType.isAssignableFrom(cls)) {
        callback.onResult((Void) object);
      }
    }
  }
}
