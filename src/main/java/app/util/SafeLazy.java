/*
 * Computes a value on first request and caches it, using double-checked locking: a volatile read
 * serves the common path, and the lock is taken only while the sentinel is still in place.
 */
package app.util;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SafeLazy implements Serializable {
    public Function0 initializer;
    public volatile Object value;
    public final Object lock;

    public SafeLazy(Function0 initializer) {
        this.initializer = initializer;
        // UNINITIALIZED_VALUE marks a value that has not been computed yet
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // The lock is the instance itself, so outside code synchronizing on this object contends
        // with initialization.
        this.lock = this;
    }

    public final Object getValue() {
        Object obj = this.value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (obj != uninitialized) {
            return obj;
        }
        synchronized (this.lock) {
            obj = this.value;
            // The value is rechecked under the lock so that a thread which waited while another
            // initialized does not invoke the function again.
            if (obj == uninitialized) {
                Function0 function = this.initializer;
                Intrinsics.checkNotNull(function);
                obj = function.invoke();
                this.value = obj;
                // Clearing the function after success releases whatever it captured. If invoke
                // throws, the sentinel and initializer stay, so a later call retries.
                this.initializer = null;
            }
        }
        return obj;
    }

    @Override
    public final String toString() {
        // The sentinel is checked first, so printing never triggers the computation.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
