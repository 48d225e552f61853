package jp.co.gallarix.hybridapp.appbase.plugin;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide registry of plugin specs and of the plugins the application created from them.
 */
public final class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    /** Key to spec, in registration order. */
    public static final Map<String, PluginClassSpec> specs = new LinkedHashMap<>();

    public WeakReference<Application> application;
    /** Key to plugin; locked on itself. */
    public final Map<String, IPluginBase> plugins = new LinkedHashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public static void register(final PluginClassSpec spec) {
        specs.put(spec.key, spec);
    }

    /** A new instance by the no-arg constructor; null when that fails. */
    public static IPluginBase createPlugin(final Class<? extends IPluginBase> pluginClass) {
        try {
            return pluginClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
