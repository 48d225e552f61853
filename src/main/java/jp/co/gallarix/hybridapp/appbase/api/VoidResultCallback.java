/*
 * No-op sink that discards script results for `invokeCallback`.
 */
package jp.co.gallarix.hybridapp.appbase.api;

public final class VoidResultCallback implements ApiBridge.CallbackResult<Void> {
  @Override
  public final void onResult(final Void value) {

  }
}
