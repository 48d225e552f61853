/*
 * Exercises the bridge between the page and native code under Robolectric: content expansion and
 * its digest check at startup, the register handshake, the scripts that carry results, errors,
 * callbacks and events, permission and activity-result routing through the fragment, and app-state
 * tracking across activities. Every test shares the ContentsManager and ApiManager singletons, so
 * freshProcess puts contents and app state back to a first launch before each test. restart
 * imitates a new process by clearing state and rerunning Application.onCreate. Scripts are read
 * through TestBridge.lastScript, which first drains the bridge's executor and the main looper.
 */
package jp.co.gallarix.hybridapp.appbase;

import static org.junit.Assert.*;
import static jp.co.gallarix.hybridapp.appbase.TestBridge.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import jp.co.gallarix.hybridapp.appbase.ContentsManager.ContentsState;
import jp.co.gallarix.hybridapp.appbase.BaseApplication.AppState;
import jp.co.gallarix.hybridapp.appbase.api.ApiBridge;
import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;
import jp.co.gallarix.hybridapp.appbase.api.ApiManager;
import jp.co.gallarix.hybridapp.appbase.api.BridgeRunnable;
import jp.co.welvebex.yebisubarapp.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Singletons shared by every test; their fields are set directly below to imitate process
     * starts.
     */
    private final ContentsManager manager = ContentsManager.InstanceHolder.INSTANCE;
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final ApiManager apis = ApiManager.getInstance();

    @Before
    public void freshProcess() {
        // Without this reset a READY state or a moved app state left by another test would change
        // what launch and the activity lifecycle report.
        manager.state = ContentsState.INITIAL;
        manager.appState = AppState.LAUNCHING;
    }

    /**
     * Clearing state and URL before onCreate makes startup decide both again from the files on
     * disk: READY with the URL set when the contents check out, or INITIAL with no URL when they
     * do not.
     */
    private void restart() {
        manager.state = ContentsState.INITIAL;
        manager.contentsUrl = null;
        app.onCreate();
    }

    @Test
    public void firstStartExpandsAndLaterStartsCheckTheDigest() throws IOException {
        ApiBridge b = launch();
        File entry = new File(app.getFilesDir(), "contents/index.html");
        assertEquals(ContentsState.READY, manager.state);
        assertEquals(Uri.fromFile(entry).toString(), shadowOf(b.webView).getLastLoadedUrl());

        restart();
        assertEquals(ContentsState.READY, manager.state);
        assertEquals(Uri.fromFile(entry).toString(), manager.contentsUrl);

        // Append mode keeps the expanded page and adds one space, so the file differs only
        // slightly; the test expects even that change to fail the check.
        try (FileWriter w = new FileWriter(entry, true)) {
            w.write(' ');
        }
        restart();
        assertEquals(ContentsState.INITIAL, manager.state);
        assertNull(manager.contentsUrl);
    }

    @Test
    public void registerOnTrueRunsPendingAndDropsOlderGroups() {
        ApiBridge b = launch();
        b.execute("globalization", "0", "getPreferredLanguage", "1", null);
        b.register("onResult", "onError", "onCallback", "onEvent");
        answer(b, "false");
        assertNull(b.currentBridgeName);

        answer(b, "true");
        // Drains the executor and looper so the waiting execute has run under the new name.
        lastScript(b);
        String first = b.currentBridgeName;
        assertEquals("onEvent", b.functionNames.get(first).eventFunction);
        // Kept so the test can check after re-registering that the old group's executor was shut
        // down.
        ApiExecutor old = apis.findExecutor(first, "0");

        b.register("onResult", "onError", "onCallback", "onEvent");
        answer(b, "true");
        assertNotEquals(first, b.currentBridgeName);
        assertFalse(apis.executors.containsKey(first));
        assertTrue(old.executor.isShutdown());
    }

    @Test
    public void executeAnswersThroughResultAndErrorFunctions() {
        ApiBridge b = open();
        String name = b.currentBridgeName;
        b.execute("globalization", "0", "getPreferredLanguage", "1", null);
        String result = lastScript(b);
        assertTrue(result, result.startsWith("window['onResult'] && window['onResult']('" + name + "', '0', '1', {"));
        assertTrue(result, result.contains("\"languageCode\":\"" + Locale.getDefault().getLanguage() + "\""));

        // Each row is {api, id, method}: "nope" is unknown to globalization, "nothing" is no API
        // at all, and id "1" checks that the caller's id is echoed.
        for (String[] call : new String[][]{{"globalization", "0", "nope"}, {"nothing", "1", "x"}}) {
            b.execute(call[0], call[1], call[2], "2", null);
            String script = lastScript(b);
            assertTrue(script, script.startsWith("window['onError'] && window['onError']('" + name + "', '" + call[1] + "', '2', {"));
            assertTrue(script, script.contains("\"code\":4"));
        }
    }

    @Test
    public void callbacksAndEventsReachThePageOnlyWhileActive() {
        ApiBridge b = open();
        String name = b.currentBridgeName;
        ApiExecutor e = apis.getOrCreateExecutor(b.activity, b, name, "event", "3");
        e.invokeCallback("m", 1);
        // Argument values are written as JSON, so the number 1 appears bare and the string "x"
        // below appears in double quotes.
        assertEquals("window['onCallback'] && window['onCallback']('" + name + "', '3', 'm', 1);", lastScript(b));
        e.dispatchEvent("e", "x");
        String event = "window['onEvent'] && window['onEvent']('" + name + "', '3', 'e', \"x\");";
        assertEquals(event, lastScript(b));

        // commitNow removes the fragment synchronously, so the bridge is already inactive when the
        // next event is sent.
        b.fragment.getFragmentManager().beginTransaction().remove(b.fragment).commitNow();
        e.dispatchEvent("later");
        assertEquals(event, lastScript(b));
    }

    @Test
    public void permissionsAndActivityResultsGoThroughTheFragment() {
        ApiBridge b = open();
        ShadowActivity activity = shadowOf(b.activity);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // One-element array so the lambda can store the result map it receives.
        Map<?, ?>[] got = new Map[1];
        b.requestPermissions(permissions, result -> got[0] = result);
        assertTrue(b.requestingPermission);
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
        assertEquals(Collections.singletonMap(permissions[0], true), got[0]);
        assertFalse(b.requestingPermission);

        StringBuilder seen = new StringBuilder();
        ApiExecutor.ActivityResultCallback callback = new ApiExecutor.ActivityResultCallback() {
            public void onStart() { seen.append("start "); }
            public void onResult(Intent data) { seen.append(data.getAction()).append(' '); }
            public void onCancel() { seen.append("cancel"); }
        };
        ApiExecutor executor = apis.getOrCreateExecutor(b.activity, b, b.currentBridgeName, "launcher", "1");
        for (int code : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            new BridgeRunnable(executor, new Intent(Intent.ACTION_PICK), callback, 1).run();
            activity.receiveResult(activity.getNextStartedActivityForResult().intent, code, new Intent("picked"));
        }
        // Two runs give "start picked " for RESULT_OK and "start cancel" for RESULT_CANCELED.
        assertEquals("start picked start cancel", seen.toString());
    }

    @Test
    public void activitiesMoveAppStateAndTrimMemoryVisitsExecutors() {
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).create();
        assertEquals(AppState.LAUNCHING, manager.appState);
        first.start();
        assertEquals(AppState.FOREGROUND_FIRST_TIME, manager.appState);
        Robolectric.buildActivity(AppActivity.class).create().start().stop();
        assertEquals(AppState.FOREGROUND_FIRST_TIME, manager.appState);
        first.stop();
        assertEquals(AppState.BACKGROUND, manager.appState);
        first.start();
        assertEquals(AppState.FOREGROUND, manager.appState);

        // An entry whose executor is null makes onTrimMemory throw, which shows that it visits the
        // executors stored in this map.
        apis.executors.put("trim", Collections.singletonMap("0", null));
        assertThrows(NullPointerException.class, () -> app.onTrimMemory(80));
        // Removed so the null entry does not stay in the shared singleton for later tests.
        apis.executors.remove("trim");
    }
}
