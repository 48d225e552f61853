/*
 * Callable that runs a `MethodSpec` handler for `executeMethod` and returns a Boolean success
 * flag. `mode` records which constructor built it and which handler `call` uses.
 */
package jp.co.gallarix.hybridapp.appbase.api;

import java.util.concurrent.Callable;

import org.json.JSONArray;

public final class MethodCallable implements Callable<Object> {
  public final ApiExecutor.MethodSpec spec;
  public final int mode;
  public final Object arg;

  public MethodCallable(final ApiExecutor.MethodSpec spec, final String callbackId, final Object args) {
    // In this mode the `callbackId` is not kept. Only the argument array reaches the handler.
    this.mode = 0;
    this.spec = spec;
    this.arg = args;
  }

  public MethodCallable(final ApiExecutor.MethodSpec spec, final String callbackId) {
    // In this mode `arg` holds the `callbackId` for the no-arg handler.
    this.mode = 1;
    this.spec = spec;
    this.arg = callbackId;
  }

  @Override
  public final Object call() {
    switch (mode) {
      case 0:
        final ApiExecutor.ArrayArgsMethod method = spec.arrayArgsMethod;
        final JSONArray args = (JSONArray) this.arg;

        // The handler's boolean becomes the success flag.
        return method.invoke(args);
      default:
        spec.noArgMethod.invoke((String) this.arg);

        // Always true, so `executeMethod` sends nothing and the handler must answer through its
        // `callbackId`.
        return Boolean.TRUE;
    }
  }
}
