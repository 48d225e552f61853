package I;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Stand-in for a desugared lambda of the data transport's store; kind 15 (the only kind made)
 * reads the transport contexts of the stored events from the database it is applied to.
 */
public final class g_2 implements r0.h {
    public final int a;

    public g_2(int kind) {
        this.a = kind;
    }

    @Override
    public Object apply(Object value) {
        Cursor cursor = ((SQLiteDatabase) value).rawQuery("SELECT DISTINCT transport_name FROM events", new String[0]);
        return r0.j_2.h(cursor, c -> {
            ArrayList<k0.j_2> contexts = new ArrayList<>();
            while (((Cursor) c).moveToNext()) {
                contexts.add(new k0.j_2(((Cursor) c).getString(0)));
            }
            return contexts;
        });
    }
}
