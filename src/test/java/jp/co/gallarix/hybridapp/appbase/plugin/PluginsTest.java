/*
 * Exercises plugins looked up by key in the PluginManager singleton: network-connectivity
 * listeners and address tracking, Play services security-provider updates and error dialogs, and
 * Firebase messaging tokens and topics. Each test records callback outcomes in order in the shared
 * got list and compares the whole list at the end.
 */
package jp.co.gallarix.hybridapp.appbase.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.*;
import android.os.Looper;

import java.util.*;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;
import jp.co.gallarix.hybridapp.appbase.plugin.firebase_messaging.FirebaseMessagingPlugin;
import jp.co.gallarix.hybridapp.appbase.plugin.google_play_services.*;
import jp.co.gallarix.hybridapp.appbase.plugin.network_connectivity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final List<Object> got = new ArrayList<>();

    private Object plugin(String key) {
        return PluginManager.getInstance().plugins.get(key);
    }

    /**
     * On loss the listener also records the plugin's address lists at that moment, to show whether
     * they were cleared.
     */
    private NetworkConnectivityListener named(String name, NetworkConnectivityPluginImpl plugin) {
        return new NetworkConnectivityListener() {
            public void onNetworkAvailable() { got.add(name + "+"); }
            public void onNetworkLost() { got.add(name + "-" + plugin.ipv4Addresses + plugin.ipv6Addresses); }
        };
    }

    @Test
    public void network() {
        NetworkConnectivityPluginImpl plugin = (NetworkConnectivityPluginImpl) plugin("network_connectivity");
        ShadowConnectivityManager manager = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkConnectivityListener a = named("a", plugin), b = named("b", plugin);
        // A listener that removes itself during dispatch. The expected list shows the others still
        // receive the same event.
        plugin.addListener(new NetworkConnectivityListener() {
            public void onNetworkAvailable() { plugin.removeListener(this); }
            public void onNetworkLost() { }
        });
        plugin.addListener(a);
        // Added twice, and the expected "a+", "a+" shows duplicates are kept. Removing a once
        // leaves one copy, which alone reports the loss as "a-[][]".
        plugin.addListener(a);
        plugin.addListener(b);
        Network network = ShadowNetwork.newInstance(1);
        LinkProperties properties = new LinkProperties();
        properties.addLinkAddress(new LinkAddress("192.168.1.5/24"));
        properties.addLinkAddress(new LinkAddress("fe80::1/64"));
        manager.getNetworkCallbacks().forEach(callback -> {
            callback.onAvailable(network);
            callback.onLinkPropertiesChanged(network, properties);
        });
        // IPv6 appears in Inet6Address's uncompressed form, so fe80::1 prints as
        // fe80:0:0:0:0:0:0:1.
        assertEquals("[192.168.1.5][fe80:0:0:0:0:0:0:1]", "" + plugin.ipv4Addresses + plugin.ipv6Addresses);
        plugin.removeListener(a);
        plugin.removeListener(b);
        manager.getNetworkCallbacks().forEach(callback -> callback.onLost(network));
        assertEquals(List.of("a+", "a+", "b+", "a-[][]"), got);
        plugin.onDetach(app);
        // onDetach must unregister the plugin's callback from ConnectivityManager.
        assertFalse(manager.getNetworkCallbacks().contains(plugin.networkCallback));
    }

    @Test
    public void playServices() throws Exception {
        GooglePlayServicesPluginImpl plugin = (GooglePlayServicesPluginImpl) plugin("google_play_services");
        SecurityProviderUpdateListener listener = new SecurityProviderUpdateListener() {
            public void onUpdateSucceeded() { got.add("ok"); }
            public void onUpdateError(IGooglePlayServicesPlugin from, int code) { got.add(from == plugin ? code : from); }
            public void onUpdateFailed() { got.add("failed"); }
        };
        // Runs async work inline so each update has finished before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String gms = "com.google.android.gms";
        // Step 0 runs without the services package and expects code 1. Step 1 runs with it
        // installed and expects "ok". Step 2 runs with it disabled and expects code 3. Each state
        // change comes after that step's update.
        for (int step = 0; step < 3; step++) {
            plugin.updateSecurityProvider(app, listener);
            shadowOf(Looper.getMainLooper()).idle();
            if (step == 0) {
                shadowOf(app.getPackageManager()).addPackage(gms);
            } else {
                app.getPackageManager().setApplicationEnabledSetting(gms, android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
            }
        }
        plugin.new InstallerListener(listener).b(8, null);
        // Calling from another thread must throw IllegalStateException, which is recorded as "off
        // main".
        Thread other = new Thread(() -> {
            try { plugin.updateSecurityProvider(app, listener); } catch (IllegalStateException e) { got.add("off main"); }
        });
        other.start();
        other.join();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cancelling the shown dialog must reach the given cancel listener.
        plugin.showErrorDialog(activity, 3, dialog -> got.add("cancel"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, "ok", 3, "failed", "off main", "cancel"), got);
    }

    @Test
    public void messaging() {
        FirebaseMessagingPlugin plugin = (FirebaseMessagingPlugin) plugin("firebase_messaging");
        // Each callback adds the token and the exception; two calls expect the same non-null token
        // with a null exception.
        FirebaseMessagingPlugin.OnGetTokenListener tokens = (token, e) -> got.addAll(Arrays.asList(token, e));
        plugin.getToken(tokens);
        plugin.getToken(tokens);
        assertNotNull(got.get(0));
        assertEquals(Arrays.asList(got.get(0), null, got.get(0), null), got);
        got.clear();
        plugin.subscribeToTopic("news", got::add);
        plugin.unsubscribeFromTopic("news", got::add);
        // A named topic answers null for subscribe and unsubscribe. An empty topic answers
        // IllegalArgumentException for both.
        plugin.subscribeToTopic("", got::add);
        plugin.unsubscribeFromTopic("", got::add);
        assertEquals(Arrays.asList(null, null), got.subList(0, 2));
        assertTrue(got.get(2) instanceof IllegalArgumentException);
        assertTrue(got.get(3) instanceof IllegalArgumentException);
    }
}
