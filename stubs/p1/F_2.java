package p1;

import android.content.Intent;

/**
 * Stand-in for Firebase's WakeLockHolder: releases what was held for an intent.
 */
public final class F_2 {
    public static void b(Intent intent) {
    }
}
