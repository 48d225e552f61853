package jp.co.gallarix.hybridapp.appbase.api;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Runs the object handler with callbackId and the arguments. Like MethodCallable's no-arg mode it
 * always reports success; the handler answers through callbackId.
 */
public final class ObjectMethodCallable implements Callable<Object> {
  public final ApiExecutor.MethodSpec spec;
  public final String callbackId;
  public final Object arg;

  public ObjectMethodCallable(final ApiExecutor.MethodSpec spec, final String callbackId, final Object args) {
    this.spec = spec;
    this.callbackId = callbackId;
    this.arg = args;
  }

  @Override
  public final Object call() {
    spec.objectArgsMethod.invoke(callbackId, (JSONObject) arg);

    return Boolean.TRUE;
  }
}
