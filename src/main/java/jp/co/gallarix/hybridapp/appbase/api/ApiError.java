package jp.co.gallarix.hybridapp.appbase.api;

import java.util.HashMap;
import java.util.Map;

/**
 * An error code and its message, sent to the page as {"code":…,"message":…}.
 */
public final class ApiError {
  public final int code;
  public final String message;

  public ApiError(final int code, final String message) {
    this.code = code;
    this.message = message;
  }

  public final Map<String, Object> toMap() {
    final Map<String, Object> map = new HashMap<>();
    map.put("code", code);
    map.put("message", message);
    return map;
  }
}
