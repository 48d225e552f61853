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

    @Override
    public void onResult(final Map<String, Boolean> result) {
    }

    @Override
    public Object apply(final Object value) {
        return null;
    }
}
