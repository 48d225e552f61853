package r0;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the data transport's SQLite event store.
 */
public final class j_2 implements c_2, d_2 {
    public final Clock b;
    public final Config d;
    private final SQLiteDatabase database;

    public interface Clock {
        long a();
    }

    public static final class Config {
        public final long d;

        public Config(long retentionMillis) {
            this.d = retentionMillis;
        }
    }

    public j_2(SQLiteDatabase database, Clock clock, Config config) {
        this.database = database;
        this.b = clock;
        this.d = config;
    }

    public SQLiteDatabase a() {
        return database;
    }

    public void e(long count, n0.c_2 reason, String logSource) {
    }

    public Object c(h function) {
        return function.apply(a());
    }

    public static Object h(Cursor cursor, h function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
