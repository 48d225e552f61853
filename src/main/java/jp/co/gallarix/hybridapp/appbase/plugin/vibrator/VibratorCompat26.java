/*
 * Vibration strategy that VibratorPluginImpl picks for API 26 through 30. It wraps the duration or
 * pattern in a VibrationEffect from VibrationEffectFactory and passes that effect to whatever
 * object the base class's getVibrator returns for the context.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.vibrator;

import android.content.Context;
import android.os.VibrationEffect;

import jp.co.gallarix.hybridapp.appbase.notification.VibrationEffectFactory;

class VibratorCompat26 extends VibratorCompat {
    @Override
    public final void vibrate(Context context, long duration) {
        VibrationEffect effect = VibrationEffectFactory.createOneShot(duration);
        getVibrator(context).vibrate(effect);
    }

    @Override
    public final void vibratePattern(Context context, long[] pattern) {
        VibrationEffect effect = VibrationEffectFactory.createWaveform(pattern);
        getVibrator(context).vibrate(effect);
    }
}
