package jp.co.gallarix.hybridapp.appbase.api.geolocation;

import java.util.Map;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

public final class PositionCallback implements ApiExecutor.RequestPermissionResultCallback, r0.h {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public PositionCallback(final Object a, final Object b, final Object c, final int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    /**
     * Kind 0 (geolocation, permission, callbackId): success when the permission was granted,
     * otherwise error 1000.
     */
    @Override
    public void onResult(final Map<String, Boolean> result) {
        final Geolocation geolocation = (Geolocation) a;
        if (Boolean.TRUE.equals(result.get(b))) {
            geolocation.sendSuccess((String) c);
        } else {
            geolocation.sendError(1000, (String) c);
        }
    }

    @Override
    public Object apply(final Object value) {
        return null;
    }
}
