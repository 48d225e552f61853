package jp.co.gallarix.hybridapp.appbase.api;

import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Runs with the result of the function-registration script. It acts only if that script evaluated
 * to "true" in any letter case.
 */
public final class RegisterFunctionsCallback implements ValueCallback<String> {
  public final ApiBridge bridge;
  public final String nameA;
  public final String nameB;
  public final String nameC;
  public final String nameD;
  public final String bridgeName;

  public RegisterFunctionsCallback(final ApiBridge bridge, final String hash, final String a, final String b, final String c, final String d, final String newKey, final String oldKey, final int flags) {
    this.bridge = bridge;
    this.nameA = a;
    this.nameB = b;
    this.nameC = c;
    this.nameD = d;
    this.bridgeName = newKey;
  }

  @Override
  public final void onReceiveValue(final String value) {
    final ApiBridge b = this.bridge;
    final String a = this.nameA;
    final String b1 = this.nameB;
    final String c = this.nameC;
    final String d = this.nameD;
    final String bridgeName = this.bridgeName;

    if (Boolean.parseBoolean(value)) {
      final ApiBridge.FunctionNames names = new ApiBridge.FunctionNames(a, b1, c, d);

      synchronized (b.functionNames) {
        b.functionNames.put(bridgeName, names);
      }

      // Set before pending work is flushed, so invokeCallback and dispatchEvent can find the names
      // from then on.
      b.currentBridgeName = bridgeName;

      ApiManager.getInstance().ensureGroup(bridgeName);

      b.setRegistered(true);

      if (b.hasPending) {
        b.applyPending(b.pending);
        b.hasPending = false;
        b.pending = null;
      }

      // Groups this owner held under earlier bridge names are shut down, so one owner keeps one
      // group. Names are collected first so the map is not changed while iterating.
      synchronized (b.bridgeOwners) {
        final ArrayList<String> names1 = new ArrayList<>();
        final Set<Map.Entry<String, String>> entries = b.bridgeOwners.entrySet();

        for (final Map.Entry<String, String> entry : entries) {
          if (b.ownerId.equals(entry.getValue())) {
            names1.add(entry.getKey());
          }
        }
        for (final String name : names1) {
          ApiManager.getInstance().destroyGroup(name);
          b.bridgeOwners.remove(name);
        }

        b.bridgeOwners.put(bridgeName, b.ownerId);
      }
    }
  }
}
