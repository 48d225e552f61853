/*
 * Gathers several unrelated callbacks into one class. The kind chosen at construction selects a
 * switch branch in the methods that have one, and target is cast to whatever type that branch or
 * method expects, so a kind paired with a target of another type fails with ClassCastException.
 * The branches cover permission and activity results, transactional maintenance on an event store,
 * passing IME content to a view, reading a registration task's reply bundle, and reactions to
 * finished tasks. Methods without a switch ignore kind.
 */
package app.messaging.callbacks;

import I.U_2;
import I.f_2;
import I.g_2;

import T0.d_2;
import T0.q_2;

import X0.e;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledFuture;

import jp.co.gallarix.hybridapp.appbase.ContentsFragment;
import jp.co.gallarix.hybridapp.appbase.api.ApiBridge;
import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;
import jp.co.gallarix.hybridapp.appbase.api.geolocation.PositionCallback;
import jp.co.gallarix.hybridapp.appbase.plugin.firebase_messaging.FirebaseMessagingPlugin;

import n0.c_2;

import p1.F_2;
import p1.H_2;
import p1.w_2;

import q0.l_2;

import r0.h;
import r0.j_2;

public final class DispatchCallback implements d_2, e, ContentsFragment.OnRequestPermissionsResultHandler, ContentsFragment.OnActivityResultHandler, T0.a_2, s0.b_2, h {
    public final Object target;
    public final int kind;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRequestPermissionsResult(Map map) {
        switch (this.kind) {
            // Kind 3 only clears the bridge's requesting flag and discards the result map.
            case 3:
                ((ApiBridge) this.target).setRequestingPermission(false);
                return;
            default:
                ApiExecutor.RequestPermissionResultCallback requestPermissionResultCallback = (ApiExecutor.RequestPermissionResultCallback) this.target;
                // A null callback target is tolerated, and the result is then dropped.
                if (requestPermissionResultCallback != null) {
                    requestPermissionResultCallback.onResult(map);
                    return;
                }
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        j_2 store = (j_2) this.target;
        // Column 0 is read as an int and column 1 as a string. In the kind 11 cleanup below, these
        // are the per-transport count and the transport name of rows about to be deleted, each
        // reported with reason MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
            store.e(cursor.getInt(0), c_2.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }

    @Override
    public final void onActivityResult(d.a_2 result) {
        ApiExecutor.ActivityResultCallback activityResultCallback = (ApiExecutor.ActivityResultCallback) this.target;
        // Any result code other than RESULT_OK goes to onCancel, and the returned data is then not
        // passed on.
        if (result.a == Activity.RESULT_OK) {
            activityResultCallback.onResult(result.b);
        } else {
            activityResultCallback.onCancel();
        }
    }

    @Override
    public final Object c(w_2 container) {
        return this.target;
    }

    @Override
    public final Object d() {
        switch (this.kind) {
            case 12: {
                j_2 store = (j_2) ((q0.j_2) this.target).i;
                SQLiteDatabase database = store.a();
                // Both statements share one transaction: if either throws, endTransaction runs
                // without setTransactionSuccessful and rolls back, so the rows are cleared and the
                // timestamp is set together or not at all.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                l_2 initializer = (l_2) this.target;
                // Each item from the store query is handed to initializer.c.a with 1 and false,
                // and nothing is returned.
                Iterator it = ((Iterable) ((j_2) initializer.b).c(new g_2(15))).iterator();
                while (it.hasNext()) {
                    initializer.c.a((k0.j_2) it.next(), 1, false);
                }
                return null;
            }
            case 10: {
                j_2 store = (j_2) this.target;
                w_2 builder = new w_2(7);
                HashMap dropsBySource = new HashMap();
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                try {
                    // dropsBySource and builder go to the row handler together with the store, and
                    // the value j_2.h produces is returned as the metrics once the transaction is
                    // marked successful.
                    n0.a_2 metrics = (n0.a_2) j_2.h(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new PositionCallback(store, dropsBySource, builder, 5));
                    database.setTransactionSuccessful();
                    return metrics;
                } finally {
                    database.endTransaction();
                }
            }
            case 11: {
                j_2 store = (j_2) this.target;
                // The cutoff is the clock value minus store.d.d. For example, with store.b.a() at
                // 1,000,000 and store.d.d at 600,000, events stamped before 400,000 expire.
                long cutoff = store.b.a() - store.d.d;
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                try {
                    String[] selectionArgs = {String.valueOf(cutoff)};
                    // Counting has to come before the delete, because the counts describe the very
                    // rows removed next; the kind 14 callback reports them per transport.
                    j_2.h(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs), new DispatchCallback(14, store));
                    int deleted = database.delete("events", "timestamp_ms < ?", selectionArgs);
                    database.setTransactionSuccessful();
                    return Integer.valueOf(deleted);
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

    public final boolean e(r1.c_2 content, int flags, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        // Permission is requested only on API 25 and later, and only when the IME set the
        // read-grant flag. A failed request is logged, and false is returned without delivering
        // anything.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((M.g_2) content.b).a();
            } catch (Exception ex) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
                return handled;
            }
            Parcelable parcelable = (Parcelable) ((M.g_2) content.b).c();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // The caller's bundle is copied, not modified, before the content info is added.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        M.g_2 info = (M.g_2) content.b;
        ClipData data = new ClipData(info.getDescription(), new ClipData.Item(info.d()));
        I.c_2 builder;
        // API 31 and later use the r1.c_2 builder, while earlier releases fill I.d_2's fields
        // directly; both tag the source as the input method.
        if (sdkInt >= Build.VERSION_CODES.S) {
            builder = new r1.c_2(data, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            I.d_2 legacyBuilder = new I.d_2();
            builder = legacyBuilder;
            legacyBuilder.b = data;
            legacyBuilder.c = ContentInfo.SOURCE_INPUT_METHOD;
        }
        builder.p(info.b());
        builder.o(bundle);
        f_2 contentInfo = builder.g();
        // handled becomes true only when U_2.g returns null for this view and payload.
        if (U_2.g((View) this.target, contentInfo) == null) {
            handled = true;
        }
        return handled;
    }

    @Override
    public final Object f(q_2 task) throws IOException {
        ((k0.h) this.target).getClass();
        Object result;
        // The task's fields are read under its own lock. An incomplete task is a usage error, a
        // canceled one raises CancellationException, an IOException is rethrown as is, and any
        // other failure is wrapped in T0.g_2.
        synchronized (task.a) {
            if (!task.c) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (task.d) {
                throw new CancellationException("Task is already canceled.");
            }
            if (IOException.class.isInstance(task.f)) {
                throw IOException.class.cast(task.f);
            }
            Exception failure = task.f;
            if (failure != null) {
                throw new T0.g_2(failure);
            }
            result = task.e;
        }
        BaseBundle bundle = (Bundle) result;
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String string = bundle.getString("registration_id");
        // Lookup order is registration_id, then unregistered, and whichever is non-null first is
        // returned.
        if (string == null) {
            string = bundle.getString("unregistered");
            if (string == null) {
                String error = bundle.getString("error");
                // RST becomes INSTANCE_ID_RESET and any other error text becomes the message. A
                // bundle with none of the three keys is logged with a stack trace and ends as
                // SERVICE_NOT_AVAILABLE.
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return string;
    }

    @Override
    public final void g(q_2 task) {
        switch (this.kind) {
            case 0: {
                String str = null;
                Exception exception;
                boolean successful = task.i();
                // On success the token is the task result and the exception is null; on failure
                // the token stays null.
                if (successful) {
                    str = (String) task.g();
                    exception = null;
                } else {
                    exception = task.f();
                }
                ((FirebaseMessagingPlugin.OnGetTokenListener) this.target).onGetToken(str, exception);
                return;
            }
            case 7:
                F_2.b((Intent) this.target);
                return;
            case 8:
                ((H_2) this.target).b.c(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }
}
