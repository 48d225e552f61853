/*
 * Vibrates through the default vibrator of the API 31 VibratorManager, replacing the base class's
 * older Vibrator calls with VibrationEffect ones.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.vibrator;

import android.content.Context;
import android.os.Vibrator;
import android.os.VibratorManager;

import jp.co.gallarix.hybridapp.appbase.notification.VibrationEffectFactory;

/**
 * Plays the effects of VibratorCompat26 on the default vibrator of VibratorManager (API 31).
 */
class VibratorCompat31 extends VibratorCompat {
    @Override
    public final void vibrate(Context context, long duration) {
        getVibrator(context).vibrate(VibrationEffectFactory.createOneShot(duration));
    }

    @Override
    public final void vibratePattern(Context context, long[] pattern) {
        // The waveform plays once, since the factory passes repeat index -1.
        getVibrator(context).vibrate(VibrationEffectFactory.createWaveform(pattern));
    }

    @Override
    public final Vibrator getVibrator(Context context) {
        // Both vibrate methods call this override, so every path here uses the manager's vibrator.
        return ((VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
    }
}
