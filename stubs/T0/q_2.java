/*
 * Records one completion under lock a and calls the listeners outside that lock.
 */
package T0;

import java.util.ArrayList;

/**
 * Stand-in for Google Play services' Task: completes once with a result, an exception or a cancel,
 * then calls each completion listener.
 */
public final class q_2 {
    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public Object e;
    public Exception f;
    private final ArrayList<d_2> listeners = new ArrayList<>();

    public Exception f() {
        synchronized (a) {
            return f;
        }
    }

    public Object g() {
        synchronized (a) {
            if (!c) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (d) {
                throw new java.util.concurrent.CancellationException("Task is already canceled.");
            }
            if (f != null) {
                throw new g_2(f);
            }
            return e;
        }
    }

    public boolean h() {
        synchronized (a) {
            return d;
        }
    }

    public boolean i() {
        synchronized (a) {
            return c && !d && f == null;
        }
    }

    /** Adds a completion listener; it runs at once when the task is already complete. */
    public q_2 j(d_2 listener) {
        synchronized (a) {
            if (!c) {
                listeners.add(listener);
                return this;
            }
        }
        // Listeners run on the calling or completing thread here, unlike Play services, which
        // calls them on the main thread.
        listener.g(this);
        return this;
    }

    public void k(Object result) {
        complete(result, null, false);
    }

    public void l(Exception exception) {
        complete(null, exception, false);
    }

    public void m() {
        complete(null, null, true);
    }

    private void complete(Object result, Exception exception, boolean canceled) {
        final ArrayList<d_2> toCall;
        synchronized (a) {
            if (c) {
                throw new IllegalStateException("Task is already complete");
            }
            c = true;
            d = canceled;
            e = result;
            f = exception;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (d_2 listener : toCall) {
            listener.g(this);
        }
    }
}
