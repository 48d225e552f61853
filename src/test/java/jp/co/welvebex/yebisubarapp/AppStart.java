/*
 * Opens the bridge as a test and prints the URL the WebView loaded, the JavaScript interface name,
 * and the API names from ApiManager.classSpecs, sorted by TreeSet. It asserts nothing; it only
 * shows what a start produces.
 */
package jp.co.welvebex.yebisubarapp;

import static org.robolectric.Shadows.shadowOf;

import java.util.TreeSet;

import jp.co.gallarix.hybridapp.appbase.ContentsFragment;
import jp.co.gallarix.hybridapp.appbase.TestBridge;
import jp.co.gallarix.hybridapp.appbase.api.ApiBridge;
import jp.co.gallarix.hybridapp.appbase.api.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        ApiBridge bridge = TestBridge.open();
        System.out.println("Loaded URL: " + shadowOf(bridge.webView).getLastLoadedUrl());
        System.out.println("JavaScript interface: " + ContentsFragment.INTERFACE_NAME);
        System.out.println("APIs: " + new TreeSet<>(ApiManager.classSpecs.keySet()));
    }
}
