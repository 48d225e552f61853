/*
 * Serves as the app's base Application: its static initializer loads a native library and
 * registers a fixed set of API specs with ApiManager. At process start it loads properties,
 * watches the process lifecycle, and sets up ContentsManager. It then creates and attaches plugins
 * and runs each API spec's create hook. onTerminate undoes these steps in the same order.
 * startedActivityCount turns process onStart/onStop into single foreground and background
 * notifications, sent to lifecycleListeners while holding that list's lock.
 */
package jp.co.gallarix.hybridapp.appbase;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.gallarix.hybridapp.BundledProperties;
import jp.co.gallarix.hybridapp.appbase.api.ApiClassSpec;
import jp.co.gallarix.hybridapp.appbase.api.ApiManager;
import jp.co.gallarix.hybridapp.appbase.api.console.Console;
import jp.co.gallarix.hybridapp.appbase.api.contents.Contents;
import jp.co.gallarix.hybridapp.appbase.api.device.Device;
import jp.co.gallarix.hybridapp.appbase.api.event.Event;
import jp.co.gallarix.hybridapp.appbase.api.filesystem.FileSystem;
import jp.co.gallarix.hybridapp.appbase.api.globalization.Globalization;
import jp.co.gallarix.hybridapp.appbase.api.launcher.Launcher;
import jp.co.gallarix.hybridapp.appbase.api.localnotification.LocalNotification;
import jp.co.gallarix.hybridapp.appbase.api.localnotification.LocalNotificationCreateHook;
import jp.co.gallarix.hybridapp.appbase.api.localstorage.LocalStorage;
import jp.co.gallarix.hybridapp.appbase.api.notification.Notification;
import jp.co.gallarix.hybridapp.appbase.api.platform.Platform;
import jp.co.gallarix.hybridapp.appbase.api.webview.WebView;
import jp.co.gallarix.hybridapp.appbase.plugin.IPluginBase;
import jp.co.gallarix.hybridapp.appbase.plugin.PluginClassSpec;
import jp.co.gallarix.hybridapp.appbase.plugin.PluginManager;
import lambdas.LocalStorageLifecycleHook;

public abstract class BaseApplication extends Application implements DefaultLifecycleObserver {

    /**
     * Counts onStart calls not yet matched by onStop; only the steps between zero and one are
     * reported to listeners.
     */
    public final AtomicInteger startedActivityCount = new AtomicInteger();
    /**
     * Guarded by synchronizing on the list itself. Callbacks must not call addLifecycleListener or
     * removeLifecycleListener: the lock is reentrant, so the list would change during the for-each
     * loop that is calling them.
     */
    public final ArrayList<ApplicationLifecycleListener> lifecycleListeners = new ArrayList<>();

    /**
     * アプリの状態
     */
    public enum AppState {
        /** 起動中 */
        LAUNCHING,
        /** フォアグランド初回 */
        FOREGROUND_FIRST_TIME,
        /** フォアグランド */
        FOREGROUND,
        /** バックグラウンド */
        BACKGROUND,
    }

    /**
     * Only the step from zero to one notifies. For example, count 0 becomes 1 and fires
     * onForeground(this); a second onStart without an onStop gives 2 and fires nothing. Listeners
     * run in insertion order under the list lock.
     */
    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        // フォアグランドに遷移
        if (1 == startedActivityCount.incrementAndGet()) {
            synchronized (lifecycleListeners) {
                for (ApplicationLifecycleListener listener : lifecycleListeners) {
                    listener.onForeground(this);
                }
            }
        }
    }

    /**
     * Only the drop back to zero fires onBackground. Each call here must pair with an earlier call
     * to onStart; an extra call drives the count below zero, and then the next onStart reaches zero
     * instead of one and no foreground is reported.
     */
    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        // バックグランドに遷移
        if (0 == startedActivityCount.decrementAndGet()) {
            synchronized (lifecycleListeners) {
                for (ApplicationLifecycleListener listener : lifecycleListeners) {
                    listener.onBackground();
                }
            }
        }
    }

    /**
     * These lifecycle callbacks are empty and final, so subclasses cannot override them.
     */
    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
    }

    static {
        // Runs once when the class initializes, before any API is registered; if the library
        // cannot be loaded, class initialization fails and no registration happens.
        System.loadLibrary("native_jni");

        // APIを登録します。

        // Application
        ApiManager.register(new ApiClassSpec.Builder("application",
                jp.co.gallarix.hybridapp.appbase.api.application.Application.class).build());
        ApiManager.register(new ApiClassSpec.Builder("console", Console.class).build());

        ApiManager.register(new ApiClassSpec.Builder("contents", Contents.class).build());

        // Device
        ApiManager.register(new ApiClassSpec.Builder("device", Device.class).build());
        // Event
        ApiManager.register(new ApiClassSpec.Builder("event", Event.class).build());
        // FileSystem
        ApiManager.register(new ApiClassSpec.Builder("filesystem", FileSystem.class).build());
        // Globalization
        ApiManager.register(new ApiClassSpec.Builder("globalization", Globalization.class).build());
        // Launcher
        ApiManager.register(new ApiClassSpec.Builder("launcher", Launcher.class).build());
        // LocalNotification
        ApiClassSpec.Builder localNotification = new ApiClassSpec.Builder("localnotification", LocalNotification.class);
        // The hook is set on the builder before build(), so the built spec carries it and the
        // create-hook loop in onCreate runs it.
        localNotification.onApplicationCreate = new LocalNotificationCreateHook();
        ApiManager.register(localNotification.build());
        // Localstorage
        ApiClassSpec.Builder apiClassSpecBuilder = new ApiClassSpec.Builder("localstorage", LocalStorage.class);
        // Local storage registers both a create hook and a terminate hook; onTerminate runs the
        // terminate one.
        apiClassSpecBuilder.onApplicationCreate = new LocalStorageLifecycleHook(18);
        apiClassSpecBuilder.onApplicationTerminate = new LocalStorageLifecycleHook(19);
        ApiManager.register(apiClassSpecBuilder.build());

        // Notification
        ApiManager.register(new ApiClassSpec.Builder("notification", Notification.class).build());
        // Platform
        ApiManager.register(new ApiClassSpec.Builder("platform", Platform.class).build());
        // Preferences
        ApiManager.register(new ApiClassSpec.Builder("preferences",
                jp.co.gallarix.hybridapp.appbase.api.preferences.Preferences.class).build());
        // Utilities
        ApiManager.register(new ApiClassSpec.Builder("utilities",
                jp.co.gallarix.hybridapp.appbase.api.utilities.Utilities.class).build());
        // WebView
        ApiManager.register(new ApiClassSpec.Builder("webview", WebView.class).build());
    }


    /**
     * Adding the same listener twice means it is notified twice; remove drops only the first equal
     * entry.
     */
    public final void addLifecycleListener(ApplicationLifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    public final void removeLifecycleListener(ApplicationLifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.remove(listener);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Loaded before any contents, plugin or API setup below runs.
        BundledProperties.getInstance().load(this);

        // From here on, process start and stop reach onStart and onStop above.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        {
            // コンテンツの管理を行う
            ContentsManager manager = ContentsManager.InstanceHolder.INSTANCE;

            // アプリケーションのライフサイクルイベントを取得
            addLifecycleListener(manager);

            // Assigned before hasValidContents and loadContents run below.
            manager.verificationKey = "5f4ffd50e0219fe95c2eb91e7a92e25206659a429f8e3207e1d11763bd7ebded";

            // When nothing has been saved yet, the manager receives null for the digest and -1 for
            // the version.
            SharedPreferences pref = getSharedPreferences("contents_manager", MODE_PRIVATE);

            // 展開済みコンテンツのダイジェスト値を取得
            manager.currentContentsDigest = pref.getString("current_contents_digest", null);
            manager.currentContentsVersion = pref.getInt("current_contents_version", -1);

            {
                // Reads statusBarColor from AppTheme and falls back to Color.TRANSPARENT when it
                // is not set. recycle() must come after the read because it releases the array.
                TypedArray typedArray = getTheme().obtainStyledAttributes(R.style.AppTheme, new int[]{android.R.attr.statusBarColor});
                manager.statusBarColor = typedArray.getColor(0, Color.TRANSPARENT);
                typedArray.recycle();
            }

            // メインスレッドのハンドラを作成
            manager.mainHandler = new Handler(getMainLooper());

            // Only when the check passes are contents loaded and the state set to READY; otherwise
            // onCreate leaves the state as it was.
            if (manager.hasValidContents(this)) {
                // コンテンツに不備が無ければ展開済みコンテンツをロード
                manager.loadContents(this);
                // コンテンツの状態を読み込み完了に更新
                manager.setState(ContentsManager.ContentsState.READY);
            }
        }

        {
            // プラグイン
            PluginManager pluginManager = PluginManager.getInstance();

            // アプリケーション参照をセット
            pluginManager.application = new WeakReference<Application>(this);

            // Runs in two passes under the plugins lock. The first creates a plugin for each spec
            // that is neither skipped nor without a class, keyed by its map key; a null result
            // leaves that key absent, and a repeated key replaces the old entry. The second pass
            // calls onAttach on every plugin in the map.
            synchronized (pluginManager.plugins) {
                for (final Map.Entry<String, PluginClassSpec> entry : PluginManager.specs.entrySet()) {
                    final PluginClassSpec spec = entry.getValue();
                    if (spec.skipInstantiation) {
                        // ここでは生成しない
                    } else {
                        if (spec.pluginClass == null) {
                            continue;
                        }

                        final String pluginKey = entry.getKey();

                        final IPluginBase p = PluginManager.createPlugin(spec.pluginClass);

                        if (p != null) {
                            pluginManager.plugins.put(pluginKey, p);
                        }
                    }
                }

                // プラグインの初期化を行います。
                for (final IPluginBase plugin : pluginManager.plugins.values()) {
                    plugin.onAttach(this);
                }
            }
        }

        // API
        {
            // ホストクラスの設定
            final ApiManager apiManager = ApiManager.getInstance();

            // Create hooks run only while no application reference is held. Because onTerminate
            // clears the reference, a later onCreate would run them again.
            if (null == apiManager.application) {
                apiManager.application = new WeakReference<Application>(this);

                for (final ApiClassSpec spec : ApiManager.classSpecs.values()) {
                    if (null != spec.onApplicationCreate) {
                        spec.onApplicationCreate.onCreate(this);
                    }
                }
            }
        }

    }

    @Override
    public final void onTerminate() {
        // Teardown follows the same order as onCreate: observer, contents, plugins, then API.
        super.onTerminate();

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);

        {
            ContentsManager manager = ContentsManager.InstanceHolder.INSTANCE;
            // コンテンツの状態を終了に更新
            manager.terminate();

            // Removed after terminate(), so the manager can still receive lifecycle events until
            // it has finished terminating.
            removeLifecycleListener(manager);
        }

        // プラグイン
        {
            PluginManager pluginManager = PluginManager.getInstance();

            // アクティブプラグインの終了
            synchronized (pluginManager.plugins) {
                // Every plugin is detached and the map emptied under one lock hold, so other code
                // synchronizing on the map never sees detached plugins still in it.
                for (IPluginBase plugin : pluginManager.plugins.values()) {
                    plugin.onDetach(this);
                }
                pluginManager.plugins.clear();
            }

            pluginManager.application = null;
        }

        // API
        {
            ApiManager apiManager = ApiManager.getInstance();

            // Terminate hooks run for every spec that has one, with no check on whether its create
            // hook ran.
            for (final ApiClassSpec spec : ApiManager.classSpecs.values()) {
                if (null != spec.onApplicationTerminate) {
                    spec.onApplicationTerminate.onTerminate();
                }
            }

            apiManager.application = null;
        }
    }

    @Override
    public final void onTrimMemory(final int level) {
        // The trim level goes only to super; the ApiManager step below does not receive it.
        super.onTrimMemory(level);

        {
            PluginManager pluginManager = PluginManager.getInstance();

            // プラグイン側では何も行わない
            synchronized (pluginManager.plugins) {
                for (IPluginBase plugin : pluginManager.plugins.values()) {
                }
            }
        }

        {
            ApiManager apiManager = ApiManager.getInstance();
            // On memory trim, visitExecutors on the shared ApiManager is the only action besides
            // the call to super.
            apiManager.visitExecutors();
        }
    }
}
