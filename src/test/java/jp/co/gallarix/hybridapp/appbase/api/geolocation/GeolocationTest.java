/*
 * Drives the geolocation API through bridge.execute with api id "0" and callback id "c", then
 * checks the script that comes back. The shadow LocationManager enables or disables location and
 * providers, simulates locations, and lists requests and listeners. The shadow application grants
 * permissions. result matches the callback id and value at the end of an onResult script, and
 * error matches an onError script by its code.
 */
package jp.co.gallarix.hybridapp.appbase.api.geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;

import java.time.Duration;

import jp.co.gallarix.hybridapp.appbase.TestBridge;
import jp.co.gallarix.hybridapp.appbase.api.ApiBridge;
import jp.co.gallarix.hybridapp.appbase.api.ApiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GeolocationTest {
    static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
    ApiBridge bridge;
    Geolocation geolocation;
    ShadowLocationManager locations;
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void open() {
        bridge = TestBridge.open();
        // Same name, API and id as bridge.execute uses, so the instance whose locationManager and
        // watchListeners the tests inspect is the one handling their calls.
        geolocation = (Geolocation) ApiManager.getInstance().getOrCreateExecutor(bridge.activity, bridge, bridge.currentBridgeName, "geolocation", "0");
        locations = shadowOf(geolocation.locationManager);
    }

    String call(String method, String args) {
        bridge.execute("geolocation", "0", method, "c", args);
        return TestBridge.lastScript(bridge);
    }

    static void result(String value, String script) {
        // For example, result("4", s) needs s to end with "'c', 4);".
        assertTrue(script, script.startsWith("window['onResult']") && script.endsWith("'c', " + value + ");"));
    }

    static void error(int code, String script) {
        assertTrue(script, script.startsWith("window['onError']") && script.contains("\"code\":" + code));
    }

    /**
     * The time 7 becomes "timestamp":7 in the JSON; fields not set here appear as 0.
     */
    static Location at(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setTime(7);
        return location;
    }

    @Test
    public void permissionState() {
        // Expects 4 with no location permission and 0 once only coarse is granted.
        result("4", call("getPermissionState", null));
        app.grantPermissions(COARSE);
        result("0", call("getPermissionState", null));
    }

    @Test
    public void requestPermission() {
        // Without permission the call starts a request and sets requestingPermission. A grant of 0
        // answers null; the second request, given -1, ends in error 1000. Once FINE is granted,
        // the call answers null at once and starts no request.
        call("requestPermission", null);
        assertTrue(bridge.requestingPermission);
        bridge.fragment.onRequestPermissionsResult(1, new String[]{FINE}, new int[]{0});
        result("null", TestBridge.lastScript(bridge));
        call("requestPermission", null);
        bridge.fragment.onRequestPermissionsResult(2, new String[]{FINE}, new int[]{-1});
        error(1000, TestBridge.lastScript(bridge));
        app.grantPermissions(FINE);
        result("null", call("requestPermission", null));
        assertFalse(bridge.requestingPermission);
    }

    @Test
    public void badArguments() {
        // Pairs of method and arguments, each expected to fail with code 1: negative timeout or
        // maximumAge, a watch with no watchId, zero interval or negative distance, clearing
        // unknown watch 9, and a negative watchId.
        String[] calls = {"getCurrentPosition", "{\"timeout\":-1}", "getCurrentPosition", "{\"maximumAge\":-1}",
                "watchPosition", "{}", "watchPosition", "{\"watchId\":1,\"interval\":0}", "watchPosition", "{\"watchId\":1,\"distance\":-1}",
                "clearWatch", "{\"watchId\":9}", "clearWatch", "{\"watchId\":-1}"};
        for (int i = 0; i < calls.length; i += 2) {
            // Callback ids c0, c2 and so on differ per call, so each error is matched to its own
            // call.
            bridge.execute("geolocation", "0", calls[i], "c" + i, calls[i + 1]);
            String script = TestBridge.lastScript(bridge);
            assertTrue(script, script.contains("'c" + i + "', {\"code\":1,"));
        }
    }

    @Test
    public void currentPosition() {
        String args = "{\"timeout\":5000}";
        // Expected outcomes in order: 1000 without permission, 1001 with location off or every
        // provider off, and 1002 when only network is on and no location arrives within 31 seconds
        // of looper time.
        error(1000, call("getCurrentPosition", args));
        app.grantPermissions(FINE);
        locations.setLocationEnabled(false);
        error(1001, call("getCurrentPosition", args));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.FUSED_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        error(1001, call("getCurrentPosition", args));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        call("getCurrentPosition", args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        error(1002, TestBridge.lastScript(bridge));
        // With GPS and network on, the network location (latitude 1) is passed over and the GPS
        // one (latitude 2) answers. Once fused is on, fused (4) wins over GPS (3).
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call("getCurrentPosition", args);
        locations.simulateLocation(at(LocationManager.NETWORK_PROVIDER, 1));
        locations.simulateLocation(at(LocationManager.GPS_PROVIDER, 2));
        result("{\"coords\":{\"altitude\":0,\"heading\":0,\"latitude\":2,\"accuracy\":0,\"speed\":0,\"longitude\":0},\"timestamp\":7}", TestBridge.lastScript(bridge));
        locations.setProviderEnabled(LocationManager.FUSED_PROVIDER, true);
        call("getCurrentPosition", args);
        locations.simulateLocation(at(LocationManager.GPS_PROVIDER, 3));
        locations.simulateLocation(at(LocationManager.FUSED_PROVIDER, 4));
        assertTrue(TestBridge.lastScript(bridge).contains("\"latitude\":4"));
        // A second request while "first" is still pending ends "first" with 1002; the later fused
        // location (latitude 5) answers the new call "c".
        bridge.execute("geolocation", "0", "getCurrentPosition", "first", args);
        assertTrue(call("getCurrentPosition", "{}").contains("'first', {\"code\":1002,"));
        locations.simulateLocation(at(LocationManager.FUSED_PROVIDER, 5));
        assertTrue(TestBridge.lastScript(bridge).contains("'c', {\"coords\":{\"altitude\":0,\"heading\":0,\"latitude\":5"));
    }

    @Test
    public void watchAndClear() {
        app.grantPermissions(FINE);
        // watchPosition answers with the watchId. With no interval given, the GPS request uses
        // 30000 ms and the requested 5 m distance. Updates go to onCallback as 'watchPosition'
        // with id 3, and clearWatch removes the listener from both the map and the
        // LocationManager.
        result("3", call("watchPosition", "{\"watchId\":3,\"distance\":5}"));
        LocationRequest request = locations.getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        assertEquals(30000, request.getIntervalMillis());
        assertEquals(5, request.getMinUpdateDistanceMeters(), 0);
        locations.simulateLocation(at(LocationManager.GPS_PROVIDER, 5));
        String script = TestBridge.lastScript(bridge);
        assertTrue(script, script.startsWith("window['onCallback']") && script.contains("'watchPosition', 3, {\"coords\":") && script.contains("\"latitude\":5"));
        call("clearWatch", "{\"watchId\":3}");
        assertEquals(0, geolocation.watchListeners.size());
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void singleUpdateListener() {
        // Long.MAX_VALUE leaves the timeout out of reach, so the single location answers "c" and
        // the listener unregisters itself. With 1000 and one second idled, the timeout answers
        // 1002 and unregisters it too.
        Geolocation.SingleUpdateListener first = geolocation.new SingleUpdateListener("c", Looper.getMainLooper(), Long.MAX_VALUE);
        geolocation.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, first, Looper.getMainLooper());
        locations.simulateLocation(at(LocationManager.GPS_PROVIDER, 4));
        assertTrue(TestBridge.lastScript(bridge).contains("'c', {\"coords\":"));
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        Geolocation.SingleUpdateListener late = geolocation.new SingleUpdateListener("c", Looper.getMainLooper(), 1000);
        geolocation.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, late, Looper.getMainLooper());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        error(1002, TestBridge.lastScript(bridge));
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }
}
