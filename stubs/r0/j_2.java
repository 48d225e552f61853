package r0;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Stand-in for the data transport's SQLite event store: stored events, dropped-event counts and
 * the last metrics upload time.
 */
public final class j_2 implements c_2, d_2 {
    public final Clock b;
    public final Config d;
    private final SQLiteDatabase database;

    public interface Clock {
        long a();
    }

    public static final class Config {
        /** Retention of stored events in ms. */
        public final long d;

        public Config(long retentionMillis) {
            this.d = retentionMillis;
        }
    }

    /** Keeps its tables in the given database, making them when missing. */
    public j_2(SQLiteDatabase database, Clock clock, Config config) {
        this.database = database;
        this.b = clock;
        this.d = config;
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        database.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        if (DatabaseUtils.queryNumEntries(database, "global_log_event_state") == 0) {
            database.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.a()});
        }
    }

    public SQLiteDatabase a() {
        return database;
    }

    /** Adds count events dropped for reason to the log source's drops. */
    public void e(long count, n0.c_2 reason, String logSource) {
        c(db -> {
            SQLiteStatement update = ((SQLiteDatabase) db).compileStatement("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?");
            update.bindLong(1, count);
            update.bindString(2, logSource);
            update.bindLong(3, reason.ordinal());
            if (update.executeUpdateDelete() == 0) {
                ((SQLiteDatabase) db).execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)", new Object[] {logSource, reason.ordinal(), count});
            }
            return null;
        });
    }

    /** Runs function on the database in a transaction and returns what it gives. */
    public Object c(h function) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public static Object h(Cursor cursor, h function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
