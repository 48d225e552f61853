package app.util;

import C1.e;

import java.io.Serializable;

public final class SafeLazy implements Serializable {
    public H1.a_2 initializer;
    public volatile Object value;
    public final Object lock;

    public SafeLazy(H1.a_2 initializer) {
        this.initializer = initializer;
        // e.b marks a value that has not been computed yet
        this.value = e.b;
        this.lock = this;
    }

    /**
     * Double-checked locking. The volatile read skips the lock once the value is set, and the
     * re-check under the lock runs the initializer at most once. If the initializer throws, the
     * value stays unset and the next call retries.
     */
    public final Object getValue() {
        Object obj = this.value;
        e uninitialized = e.b;
        if (obj != uninitialized) {
            return obj;
        }
        synchronized (this.lock) {
            obj = this.value;
            if (obj == uninitialized) {
                H1.a_2 function = this.initializer;
                I1.d_2.b(function);
                obj = function.a();
                this.value = obj;
                // Dropping the initializer lets whatever it captured be collected.
                this.initializer = null;
            }
        }
        return obj;
    }

    @Override
    public final String toString() {
        // Does not trigger computation of the value.
        return this.value != e.b ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
