package jp.co.gallarix.hybridapp.appbase.api;

import android.content.Context;

/**
 * What an unknown API name gets: no methods, so every call ends with code 4.
 */
public final class DisabledApi extends ApiExecutor {
  public DisabledApi(final Context context) {
    super(context);
  }
}
