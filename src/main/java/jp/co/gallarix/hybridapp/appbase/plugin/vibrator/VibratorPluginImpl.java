/*
 * Chooses a VibratorCompat subclass by Android version when attached and forwards each vibrate
 * call to it. A call made before onAttach finds compat null and throws NullPointerException.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.vibrator;

import android.content.Context;
import android.os.Build;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;

public class VibratorPluginImpl implements IVibratorPlugin {
    public VibratorCompat compat;

    public VibratorPluginImpl() {}

    @Override
    public final void onAttach(BaseApplication application) {
        // Tests run newest first: API 31 and up gets VibratorCompat31, 26 to 30 gets
        // VibratorCompat26, and older versions get the base VibratorCompat. For example, API 28
        // fails the first test and takes the second.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            this.compat = new VibratorCompat31();
        }
        else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.compat = new VibratorCompat26();
        }
        else {
            this.compat = new VibratorCompat();
        }
    }

    @Override
    public final void onDetach(BaseApplication application) {

    }

    @Override
    public final void vibrate(Context context, long duration) {
        compat.vibrate(context, duration);
    }

    @Override
    public final void vibratePattern(Context context, long[] pattern) {
        compat.vibratePattern(context, pattern);
    }
}
