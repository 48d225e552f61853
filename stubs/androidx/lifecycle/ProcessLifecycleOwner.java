/*
 * Turns an observing Application's activity starts and stops into process lifecycle callbacks.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Stand-in for AndroidX lifecycle's ProcessLifecycleOwner (lifecycle-process comes only as an AAR,
 * which Maven puts on no class path). An observer that is an Application and a
 * DefaultLifecycleObserver gets onStart(owner) as each of its activities starts and onStop(owner)
 * as each stops.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
    private final Registry registry = new Registry();

    public static LifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private static final class Registry extends Lifecycle {
        private final HashMap<LifecycleObserver, Application.ActivityLifecycleCallbacks> callbacks = new HashMap<>();
        private int startedActivities;

        @Override
        public synchronized void addObserver(LifecycleObserver lifecycleObserver) {
            // Other observers are ignored, unlike AndroidX, which takes any observer and brings it
            // up to the current state.
            if (!(lifecycleObserver instanceof Application) || !(lifecycleObserver instanceof DefaultLifecycleObserver)
                    || callbacks.containsKey(lifecycleObserver)) {
                return;
            }
            final DefaultLifecycleObserver observer = (DefaultLifecycleObserver) lifecycleObserver;
            final Application.ActivityLifecycleCallbacks cb = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // Each activity start and stop is passed on at once, unlike AndroidX, which
                    // reports only the first start and, after a delay, the last stop.
                    startedActivities++;
                    observer.onStart(INSTANCE);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedActivities--;
                    observer.onStop(INSTANCE);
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
            callbacks.put(lifecycleObserver, cb);
            ((Application) lifecycleObserver).registerActivityLifecycleCallbacks(cb);
        }

        @Override
        public synchronized void removeObserver(LifecycleObserver observer) {
            final Application.ActivityLifecycleCallbacks cb = callbacks.remove(observer);
            if (cb != null) {
                ((Application) observer).unregisterActivityLifecycleCallbacks(cb);
            }
        }

        @Override
        public State getCurrentState() {
            return startedActivities > 0 ? State.STARTED : State.CREATED;
        }
    }
}
