/*
 * Process-wide registry that maps API names to executor classes and holds live executors in
 * groups, keyed first by bridge name and then by index. A group must exist through `ensureGroup`
 * before `getOrCreateExecutor` will cache into it. `destroyGroup` shuts down and drops a whole
 * group. Reads and writes of `executors` lock on that map.
 */
package jp.co.gallarix.hybridapp.appbase.api;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApiManager {
  /**
   * A second `register` with the same name replaces the first spec.
   */
  public static final HashMap<String, ApiClassSpec> classSpecs = new HashMap<>();
  public final Map<String, Map<String, ApiExecutor>> executors = Collections.synchronizedMap(new HashMap<String, Map<String, ApiExecutor>>());
  public WeakReference<Application> application;

  public static ApiManager getInstance() {
    return InstanceHolder.instance;
  }

  public static void register(final ApiClassSpec spec) {
    classSpecs.put(spec.name, spec);
  }

  public final void visitExecutors() {
    synchronized (executors) {
      final Collection<Map<String, ApiExecutor>> collection = executors.values();

      for (final Map<String, ApiExecutor> group : collection) {
        final Collection<ApiExecutor> apis = group.values();

        for (final ApiExecutor api : apis) {
          // fails fast on a null entry
          api.getClass();
        }
      }
    }
  }

  /**
   * An unknown name does nothing. Otherwise each executor's pool is shut down before the group is
   * removed.
   */
  public final void destroyGroup(final String name) {
    synchronized (executors) {
      final Map<String, ApiExecutor> group = executors.get(name);

      if (group != null) {
        final Collection<ApiExecutor> apis = group.values();

        for (final ApiExecutor api : apis) {
          api.shutdown();
        }

        executors.remove(name);
      }
    }
  }

  public final ApiExecutor findExecutor(final String groupName, final String index) {
    synchronized (executors) {
      final Map<String, ApiExecutor> group = executors.get(groupName);
      final ApiExecutor api;

      if (group != null) {
        api = group.get(index);
      }
      else {
        api = null;
      }

      return api;
    }
  }

  /**
   * Returns the cached executor for `groupName` and `index` if there is one. Otherwise it builds
   * one from the spec registered under `apiName`. Building happens outside the lock, so two
   * callers may each create one, and the put below settles which one is kept.
   */
  public final ApiExecutor getOrCreateExecutor(final Context context, final ApiBridge bridge, final String groupName, final String apiName, final String index) {
    synchronized (executors) {
      final Map<String, ApiExecutor> group = executors.get(groupName);

      if (group != null && group.containsKey(index)) {
        return group.get(index);
      }
    }

    ApiClassSpec spec = classSpecs.get(apiName);

    if (spec == null) {
      // An unregistered API name falls back to `DisabledApi` rather than failing.
      spec = new ApiClassSpec.Builder(apiName, DisabledApi.class).build();
    }

    final Class<? extends ApiExecutor> apiClass = spec.apiClass;
    ApiExecutor executor = null;

    try {
      // The class needs a public constructor taking a `Context`. Reflection failures are swallowed
      // and null is returned.
      final Constructor<? extends ApiExecutor> constructor = apiClass.getConstructor(Context.class);

      executor = constructor.newInstance(context);

      executor.attach(bridge, index);

      synchronized (executors) {
        final Map<String, ApiExecutor> group = executors.get(groupName);

        // If the group does not exist, the new executor is returned but not cached, so the next
        // call builds another.
        if (group != null) {
          final ApiExecutor cached = group.putIfAbsent(index, executor);

          // Another caller cached one first: that one is used and this one is shut down.
          if (cached != null) {
            executor.shutdown();
            executor = cached;
          }
        }
      }
    }
    catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
    }

    return executor;
  }

  /**
   * An existing group keeps its executors.
   */
  public final void ensureGroup(final String groupName) {
    synchronized (executors) {
      if (!executors.containsKey(groupName)) {
        executors.put(groupName, new HashMap<String, ApiExecutor>());
      }
    }
  }

  /**
   * The JVM creates the instance once, when this holder is first initialised by `getInstance`.
   */
  public static final class InstanceHolder {
    public static final ApiManager instance = new ApiManager();
  }
}
