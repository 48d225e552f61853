package p1;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Stand-in for Firebase's WakeLockHolder: holds a wake lock for an intent until it is released.
 */
public final class F_2 {
    private static final String EXTRA_ID = "p1.F_2.wake_lock_id";
    private static final SparseArray<PowerManager.WakeLock> HELD = new SparseArray<>();
    private static int nextId = 1;

    /** Holds a wake lock (at most a minute) for the intent, marking the intent with its id. */
    public static void a(Context context, Intent intent) {
        synchronized (HELD) {
            int id = nextId++;
            intent.putExtra(EXTRA_ID, id);
            PowerManager.WakeLock lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "p1:wake");
            lock.acquire(60_000);
            HELD.put(id, lock);
        }
    }

    /** Releases what was held for the intent. */
    public static void b(Intent intent) {
        synchronized (HELD) {
            int id = intent.getIntExtra(EXTRA_ID, 0);
            PowerManager.WakeLock lock = HELD.get(id);
            if (lock != null) {
                HELD.remove(id);
                lock.release();
            }
        }
    }
}
