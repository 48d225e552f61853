/*
 * Robolectric tests for DispatchCallback, whose first constructor argument picks a behavior kind,
 * and for CompleteForwarder, driven by tasks settled by hand. A shared store over an in-memory
 * database with a fixed clock backs the event, drop and scheduling checks.
 */
package app.messaging.callbacks;

import static org.junit.Assert.*;

import T0.q_2;
import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.view.inputmethod.InputContentInfo;
import com.android.internal.inputmethod.IInputContentUriToken;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;
import jp.co.gallarix.hybridapp.appbase.plugin.firebase_messaging.FirebaseMessagingPlugin;
import n0.c_2;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    /**
     * SQLiteDatabase.create(null) gives an in-memory database, so each test starts with empty
     * tables; the lambda fixes the clock at 1_000_000, keeping every timestamp check exact.
     */
    r0.j_2 store = new r0.j_2(SQLiteDatabase.create(null), () -> 1_000_000, new r0.j_2.Config(600_000));
    Exception failure = new Exception();

    /**
     * Returns the first column of the first row as a string, or null when that value is SQL NULL.
     */
    String query(String sql) {
        return DatabaseUtils.stringForQuery(store.a(), sql, null);
    }

    void events(Object... rows) {
        for (int i = 0; i < rows.length; i += 2) {
            store.a().execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", new Object[] {rows[i], rows[i + 1]});
        }
    }

    /** A task left open (0), succeeded with result (1), failed with it (2) or canceled (3). */
    static q_2 task(int end, Object result) {
        q_2 task = new q_2();
        if (end == 1) task.k(result);
        if (end == 2) task.l((Exception) result);
        if (end == 3) task.m();
        return task;
    }

    static q_2 reply(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
        return task(1, bundle);
    }

    @Test
    public void expiredEvents() {
        events("a", 500_000);
        // With the clock at 1_000_000, a row at 500_000 is kept, so nothing is removed.
        assertEquals(0, new DispatchCallback(11, store).d());
        events("a", 100, "a", 399_999, "b", 0);
        // Rows at 100, 399_999 and 0 go, and the one at 500_000 stays; removals are logged per
        // source with reason 1: two for a, one for b.
        assertEquals(3, new DispatchCallback(11, store).d());
        assertEquals("1", query("SELECT COUNT(*) FROM events"));
        assertEquals("a2,b1", query("SELECT group_concat(log_source || events_dropped_count) FROM log_event_dropped WHERE reason = 1"));
    }

    @Test
    public void metricsAndScheduling() {
        store.e(2, c_2.CACHE_FULL, "a");
        store.e(3, c_2.SERVER_ERROR, "a");
        store.e(4, c_2.CACHE_FULL, "b");
        assertEquals(Map.of("a", Map.of(c_2.CACHE_FULL, 2L, c_2.SERVER_ERROR, 3L), "b", Map.of(c_2.CACHE_FULL, 4L)),
                ((n0.a_2) new DispatchCallback(10, store).d()).a);
        DispatchCallback upload = new DispatchCallback(12, new q0.j_2(store));
        upload.d();
        String drops = "SELECT group_concat(log_source) FROM log_event_dropped";
        assertNull(query(drops));
        // An upload clears the drop table and stores the clock's 1_000_000 as the last upload
        // time.
        assertEquals("1000000", query("SELECT last_metrics_upload_ms FROM global_log_event_state"));
        store.e(1, c_2.CACHE_FULL, "a");
        store.a().execSQL("DROP TABLE global_log_event_state");
        // With the state table gone the upload throws, and the drop for a is still there
        // afterwards, so a failed upload loses no counts.
        assertThrows(SQLiteException.class, upload::d);
        assertEquals("a", query(drops));

        events("a", 1, "b", 2, "a", 3);
        Set<String> scheduled = new HashSet<>();
        new DispatchCallback(13, new q0.l_2(store, (context, attempt, force) -> scheduled.add(context.a + attempt + force))).d();
        // Each transport name with events is scheduled with attempt 1 and force false; the set
        // would hide a repeat for a.
        assertEquals(Set.of("a1false", "b1false"), scheduled);
    }

    @Test
    public void token() throws Exception {
        DispatchCallback rpc = new DispatchCallback(1, new k0.h());
        // registration_id wins over unregistered when both are present.
        assertEquals("t", rpc.f(reply("registration_id", "t", "unregistered", "u")));
        assertEquals("u", rpc.f(reply("unregistered", "u")));
        // An RST error becomes INSTANCE_ID_RESET, while other error strings pass through
        // unchanged.
        assertEquals("INSTANCE_ID_RESET", assertThrows(IOException.class, () -> rpc.f(reply("error", "RST"))).getMessage());
        assertEquals("QUOTA", assertThrows(IOException.class, () -> rpc.f(reply("error", "QUOTA"))).getMessage());
        // A success without a bundle counts as SERVICE_NOT_AVAILABLE; an open task throws,
        // cancellation propagates, and a failure comes back as the cause.
        assertEquals("SERVICE_NOT_AVAILABLE", assertThrows(IOException.class, () -> rpc.f(task(1, null))).getMessage());
        assertThrows(IllegalStateException.class, () -> rpc.f(task(0, null)));
        assertThrows(CancellationException.class, () -> rpc.f(task(3, null)));
        assertSame(failure, assertThrows(T0.g_2.class, () -> rpc.f(task(2, failure))).getCause());
    }

    @Test
    public void completion() {
        List<Object> got = new ArrayList<>();
        FirebaseMessagingPlugin.OnGetTokenListener listener = (token, e) -> Collections.addAll(got, token, e);
        task(1, "t").j(new DispatchCallback(0, listener));
        task(2, failure).j(new DispatchCallback(0, listener));
        assertEquals(Arrays.asList("t", null, null, failure), got);
        assertSame(listener, new DispatchCallback(0, listener).c(null));

        Intent intent = new Intent();
        p1.F_2.a(RuntimeEnvironment.getApplication(), intent);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The kind 7 callback over the intent releases the wake lock once the task completes.
        task(1, null).j(new DispatchCallback(7, intent));
        assertFalse(lock.isHeld());
        p1.H_2 holder = new p1.H_2();
        task(1, null).j(new DispatchCallback(8, holder));
        assertTrue(holder.b.a.i());

        Object future = Proxy.newProxyInstance(null, new Class<?>[] {ScheduledFuture.class}, (p, m, args) -> got.add(m.getName() + args[0]));
        task(1, null).j(new DispatchCallback(9, future));
        // got already holds four entries, so the proxy's record of cancel(false) sits at index 4;
        // the future is canceled without interrupting.
        assertEquals("cancelfalse", got.get(4));
    }

    @Test
    public void inputMethodContent() {
        List<ContentInfo> got = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        // takes the first content only
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, content) -> got.add(content) && got.size() == 1 ? null : content);
        Uri uri = Uri.parse("content://a"), link = Uri.parse("https://a");
        InputContentInfo info = new InputContentInfo(uri, new ClipDescription("a", new String[] {"image/png"}), link);
        r1.c_2 input = new r1.c_2(new M.g_2(info));
        DispatchCallback ime = new DispatchCallback(1, view);
        // Flag 1 grants URI read permission, so the token is taken and the listener sees content
        // from source 2, the input method; the listener consumes this first content, so the call
        // returns true.
        assertTrue(ime.e(input, 1, null));
        ContentInfo content = got.get(0);
        assertEquals(List.of(uri, link, 2), List.of(content.getClip().getItemAt(0).getUri(), content.getLinkUri(), content.getSource()));
        assertSame(info, content.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        // Without the flag the content still reaches the listener, which now hands it back
        // unconsumed, so the call returns false and got grows to two.
        assertFalse(ime.e(input, 0, null));
        info.setUriToken(new IInputContentUriToken.Default() {
            @Override
            public void take() {
                throw new SecurityException();
            }
        });
        // A SecurityException from taking the permission makes the call return false before the
        // listener runs, so got stays at two.
        assertFalse(ime.e(input, 1, null));
        assertEquals(2, got.size());
    }

    @Test
    public void completeForwarder() {
        for (int mode = 0; mode < 3; mode++) {
            List<Exception> got = new ArrayList<>();
            for (int end = 1; end <= 3; end++) task(end, failure).j(new CompleteForwarder(got::add, mode));
            // In every mode, success and cancellation give null, and only a failure passes its
            // exception on.
            assertEquals(Arrays.asList(null, failure, null), got);
        }
    }
}
