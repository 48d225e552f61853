/*
 * Starts the Robolectric AppApplication and checks that creation registers every API and plugin
 * spec, builds the plugins, keeps weak application references and runs the create hooks, and that
 * onTerminate undoes each of these. It also checks unknown API names and the JSONUtilities reading
 * rules.
 */
package jp.co.gallarix.hybridapp.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.net.ConnectivityManager;

import java.util.Optional;

import jp.co.gallarix.hybridapp.appbase.api.ApiManager;
import jp.co.gallarix.hybridapp.appbase.api.DisabledApi;
import jp.co.gallarix.hybridapp.appbase.api.localnotification.LocalNotificationCreateHook;
import jp.co.gallarix.hybridapp.appbase.api.localstorage.LocalStorage;
import jp.co.gallarix.hybridapp.appbase.plugin.PluginManager;
import jp.co.welvebex.yebisubarapp.AppApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    /**
     * Runs after every test, so the first test's own onTerminate is followed by a second;
     * termination must cope with an application that is already terminated.
     */
    @After
    public void terminate() {
        RuntimeEnvironment.getApplication().onTerminate();
    }

    @Test
    public void startRegistersCreatesAndTerminatesEverything() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // These counts must change with every spec added to or removed from the application.
        assertEquals(18, ApiManager.classSpecs.size());
        assertEquals(6, PluginManager.specs.size());
        PluginManager pluginManager = PluginManager.getInstance();
        // Equal key sets mean every spec in this app produces a plugin under its own key.
        assertEquals(PluginManager.specs.keySet(), pluginManager.plugins.keySet());
        assertSame(app, pluginManager.application.get());
        assertSame(app, ApiManager.getInstance().application.get());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(LocalNotificationCreateHook.CHANNEL_ID));
        assertNotNull(LocalStorage.store);
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        // Starting registers exactly one network callback, and terminating removes it.
        assertEquals(1, connectivity.getNetworkCallbacks().size());

        app.onTerminate();
        assertTrue(pluginManager.plugins.isEmpty());
        // Terminating drops the weak references themselves, not just their targets.
        assertNull(pluginManager.application);
        assertNull(ApiManager.getInstance().application);
        assertNull(LocalStorage.store);
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
        assertEquals(ContentsManager.ContentsState.TERMINATED, ContentsManager.InstanceHolder.INSTANCE.state);
    }

    @Test
    public void unknownApiNameGivesDisabledApi() {
        // A name with no registered spec gets a DisabledApi executor rather than null or an
        // exception.
        assertTrue(ApiManager.getInstance().getOrCreateExecutor(RuntimeEnvironment.getApplication(), null, "g", "nothing", "0") instanceof DisabledApi);
    }

    @Test
    public void jsonRules() throws JSONException {
        JSONObject args = new JSONObject("{\"b\":true,\"l\":5,\"d\":1.5,\"s\":\"x\",\"n\":null}");
        // A JSON null reads as absent, so the default comes back.
        assertEquals(Optional.of(false), JSONUtilities.optBoolean(args, "n", false));
        assertEquals(Optional.of(true), JSONUtilities.optBoolean(args, "b", false));
        assertEquals(Optional.of(5L), JSONUtilities.optLong(args, "l", 0L));
        assertEquals(Optional.of(7L), JSONUtilities.optLong(args, "missing", 7L));
        assertEquals(Optional.of(1.5), JSONUtilities.optDouble(args, "d", 0.0));
        assertEquals(Optional.empty(), JSONUtilities.requireInteger("missing", args));
        assertEquals(Optional.of(5), JSONUtilities.requireInteger("l", args));
        // A string or a fractional number under a long key is an error, not a coercion or a
        // default.
        for (String key : new String[]{"s", "d"}) {
            try {
                JSONUtilities.optLong(args, key, 0L);
                throw new AssertionError(key);
            } catch (JSONException expected) {
            }
        }
        // requireInteger is just as strict with a string, while a missing key gives an empty
        // result.
        try {
            JSONUtilities.requireInteger("s", args);
            throw new AssertionError();
        } catch (JSONException expected) {
        }
    }
}
