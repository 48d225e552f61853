/*
 * Checks that SafeLazy retries after a failed initializer and then runs it only once for all
 * concurrent callers, and checks ReleaseVersion's equality, hash and text.
 */
package app.util;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;

public class UtilTest {
    @Test
    public void safeLazy() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        SafeLazy lazy = new SafeLazy(() -> {
            // The first call throws, so the value stays unset and the next getValue runs the
            // initializer again.
            if (calls.incrementAndGet() == 1) throw new IllegalStateException();
            LockSupport.parkNanos(50_000_000);
            return calls.get();
        });
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertThrows(IllegalStateException.class, lazy::getValue);
        // Eight calls on four threads all see 2; the 50 ms park keeps them overlapping, so a
        // second run would show up as 3.
        for (Future<Object> value : Executors.newFixedThreadPool(4).invokeAll(Collections.nCopies(8, lazy::getValue))) {
            assertEquals(2, value.get());
        }
        assertEquals("2", lazy.toString());
    }

    @Test
    public void releaseVersion() {
        ReleaseVersion version = new ReleaseVersion();
        assertEquals(0, ReleaseVersion.CURRENT.compareTo(version));
        assertTrue(version.equals(ReleaseVersion.CURRENT) && !version.equals("1.9.0"));
        assertEquals(0x10900, version.hashCode());
        assertEquals("1.9.0", version.toString());
    }
}
