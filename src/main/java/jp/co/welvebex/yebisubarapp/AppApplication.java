/*
 * Application entry point whose static initializer registers three APIs with ApiManager and six
 * plugins with PluginManager, each under a string key. This runs once, when the class is
 * initialized, which happens before any instance is constructed. So every spec is already
 * registered by the time BaseApplication code runs on the instance. Keys are passed as given,
 * paired with implementation classes rather than instances.
 */
package jp.co.welvebex.yebisubarapp;

import java.util.List;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;
import jp.co.gallarix.hybridapp.appbase.api.ApiClassSpec;
import jp.co.gallarix.hybridapp.appbase.api.ApiManager;
import jp.co.gallarix.hybridapp.appbase.api.firebase_messaging.FirebaseMessaging;
import jp.co.gallarix.hybridapp.appbase.api.geolocation.Geolocation;
import jp.co.gallarix.hybridapp.appbase.api.image.Image;
import jp.co.gallarix.hybridapp.appbase.plugin.PluginClassSpec;
import jp.co.gallarix.hybridapp.appbase.plugin.PluginManager;
import jp.co.gallarix.hybridapp.appbase.plugin.firebase.FirebasePlugin;
import jp.co.gallarix.hybridapp.appbase.plugin.firebase_messaging.FirebaseMessagingPlugin;
import jp.co.gallarix.hybridapp.appbase.plugin.google_play_services.GooglePlayServicesPluginImpl;
import jp.co.gallarix.hybridapp.appbase.plugin.network_connectivity.NetworkConnectivityPluginImpl;
import jp.co.gallarix.hybridapp.appbase.plugin.notification.NotificationPluginImpl;
import jp.co.gallarix.hybridapp.appbase.plugin.vibrator.VibratorPluginImpl;

/**
 * エントリーポイントApplication
 * 静的イニシャライザにAPIやプラグインを登録する
 */
public final class AppApplication extends BaseApplication {
    static {
        // APIを登録
        ApiManager.register(new ApiClassSpec.Builder("firebasemessaging", FirebaseMessaging.class).build());
        ApiManager.register(new ApiClassSpec.Builder("geolocation", Geolocation.class).build());
        // Imageクラスの静的初期化を行う
        List imageList = Image.list;
        // Comes after Image.list has been read, so Image's static setup has already run when it is
        // registered.
        ApiManager.register(new ApiClassSpec.Builder("image", Image.class).build());
        // プラグインを登録
        PluginManager.register(new PluginClassSpec.Builder("vibrator", VibratorPluginImpl.class).build());
        PluginManager.register(new PluginClassSpec.Builder("firebase", FirebasePlugin.class).build());
        PluginManager.register(new PluginClassSpec.Builder("firebase_messaging", FirebaseMessagingPlugin.class).build());
        PluginManager.register(new PluginClassSpec.Builder("notification", NotificationPluginImpl.class).build());
        PluginManager.register(new PluginClassSpec.Builder("google_play_services", GooglePlayServicesPluginImpl.class).build());
        // Only the class is registered; NetworkConnectivityPluginImpl does not start watching
        // networks until its onAttach runs with the application.
        PluginManager.register(new PluginClassSpec.Builder("network_connectivity", NetworkConnectivityPluginImpl.class).build());
    }
}
