/*
 * Receives the page's answer to function registration. On true it records the page's result,
 * error, callback and event function names for the new bridge name, makes that name current and
 * creates its executor group. It then replays any pending work, and finally destroys the executor
 * groups of names held by this bridge's owner before recording the new name as owned.
 */
package jp.co.gallarix.hybridapp.appbase.api;

import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class RegisterFunctionsCallback implements ValueCallback<String> {
  public final ApiBridge bridge;
  public final String resultFunction;
  public final String errorFunction;
  public final String callbackFunction;
  public final String eventFunction;
  public final String bridgeName;

  public RegisterFunctionsCallback(final ApiBridge bridge, final String hash, final String resultFunction, final String errorFunction, final String callbackFunction, final String eventFunction, final String newKey, final String oldKey, final int flags) {
    this.bridge = bridge;
    this.resultFunction = resultFunction;
    this.errorFunction = errorFunction;
    this.callbackFunction = callbackFunction;
    this.eventFunction = eventFunction;
    this.bridgeName = newKey;
  }

  @Override
  public final void onReceiveValue(final String value) {
    final ApiBridge b = this.bridge;
    final String bridgeName = this.bridgeName;

    // Only "true", ignoring case, is accepted. Any other reply leaves the bridge unchanged.
    if (Boolean.parseBoolean(value)) {
      final ApiBridge.FunctionNames names = new ApiBridge.FunctionNames(resultFunction, errorFunction, callbackFunction, eventFunction);

      synchronized (b.functionNames) {
        b.functionNames.put(bridgeName, names);
      }

      // Names are stored first, so `invokeCallback` and `dispatchEvent` find them as soon as this
      // name is current.
      b.currentBridgeName = bridgeName;

      ApiManager.getInstance().ensureGroup(bridgeName);

      b.setRegistered(true);

      // `pending` is applied before being cleared.
      if (b.hasPending) {
        b.applyPending(b.pending);
        b.hasPending = false;
        b.pending = null;
      }

      synchronized (b.bridgeOwners) {
        // Matching names are collected first and removed in a second loop, because removing while
        // iterating the entry set would throw `ConcurrentModificationException`.
        final ArrayList<String> ownedNames = new ArrayList<>();
        final Set<Map.Entry<String, String>> entries = b.bridgeOwners.entrySet();

        for (final Map.Entry<String, String> entry : entries) {
          if (b.ownerId.equals(entry.getValue())) {
            ownedNames.add(entry.getKey());
          }
        }
        for (final String name : ownedNames) {
          ApiManager.getInstance().destroyGroup(name);
          b.bridgeOwners.remove(name);
        }

        b.bridgeOwners.put(bridgeName, b.ownerId);
      }
    }
  }
}
