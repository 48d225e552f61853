/*
 * Serves as two kinds of callback, with untyped fields a, b and c that each path casts as it
 * needs: a permission-result answer for geolocation, and a function that groups cursor rows into
 * per-source maps.
 */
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
        // A permission missing from the map gives null, which counts as denied.
        if (Boolean.TRUE.equals(result.get(b))) {
            geolocation.sendSuccess((String) c);
        } else {
            geolocation.sendError(1000, (String) c);
        }
    }

    @Override
    public Object apply(final Object value) {
        // Kind 5: the rows (log_source, reason, events_dropped_count) go to the map by log source.
        final android.database.Cursor cursor = (android.database.Cursor) value;
        final Map<String, Map<n0.c_2, Long>> drops = (Map<String, Map<n0.c_2, Long>>) b;
        while (cursor.moveToNext()) {
            // Each log source gets its own map, created on its first row; the reason column
            // indexes n0.c_2's constants, and a repeated source and reason keeps the last count.
            drops.computeIfAbsent(cursor.getString(0), source -> new java.util.EnumMap<>(n0.c_2.class))
                    .put(n0.c_2.values()[cursor.getInt(1)], cursor.getLong(2));
        }
        return ((p1.w_2) c).b(drops);
    }
}
