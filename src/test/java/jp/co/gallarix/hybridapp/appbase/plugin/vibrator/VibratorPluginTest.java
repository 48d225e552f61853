/*
 * Checks that the vibrator plugin picks VibratorCompat31 on the test SDK, and that it and the two
 * older compat classes all drive the device Vibrator. Durations and patterns are read back from
 * the shadow vibrator, and for the older classes a pattern must play once (repeat -1).
 */
package jp.co.gallarix.hybridapp.appbase.plugin.vibrator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Vibrator;

import jp.co.gallarix.hybridapp.appbase.plugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibratorPluginTest {
    @Test
    public void everyCompatPlaysOnTheDeviceVibrator() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));
        VibratorPluginImpl plugin = (VibratorPluginImpl) PluginManager.getInstance().plugins.get("vibrator");
        assertTrue(plugin.compat instanceof VibratorCompat31);
        plugin.vibrate(app, 300);
        assertEquals(300, vibrator.getMilliseconds());
        plugin.vibratePattern(app, new long[]{0, 300, 50});
        assertArrayEquals(new long[]{0, 300, 50}, vibrator.getPattern());
        long ms = 100;
        for (VibratorCompat compat : new VibratorCompat[]{new VibratorCompat26(), new VibratorCompat()}) {
            // ++ms gives 101, then 102, so a value left by the previous compat cannot pass.
            compat.vibrate(app, ++ms);
            assertEquals(ms, vibrator.getMilliseconds());
            compat.vibratePattern(app, new long[]{0, ms, 50});
            assertArrayEquals(new long[]{0, ms, 50}, vibrator.getPattern());
            assertEquals(-1, vibrator.getRepeat());
        }
    }
}
