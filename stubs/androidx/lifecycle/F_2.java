package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for AndroidX lifecycle's ProcessLifecycleOwner. An observer that is an Application gets
 * g(owner) as each of its activities starts and f(owner) as each stops.
 */
public final class F_2 implements s_2 {
    public static final F_2 i = new F_2();
    public final Registry f = new Registry();

    public final class Registry {
        private final HashMap<d_2, Application.ActivityLifecycleCallbacks> callbacks = new HashMap<>();

        public synchronized void a(final d_2 observer) {
            if (!(observer instanceof Application) || callbacks.containsKey(observer)) {
                return;
            }
            final Application.ActivityLifecycleCallbacks cb = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    observer.g(i);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    observer.f(i);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
            callbacks.put(observer, cb);
            ((Application) observer).registerActivityLifecycleCallbacks(cb);
        }

        public synchronized void f(d_2 observer) {
            final Application.ActivityLifecycleCallbacks cb = callbacks.remove(observer);
            if (cb != null) {
                ((Application) observer).unregisterActivityLifecycleCallbacks(cb);
            }
        }
    }
}
