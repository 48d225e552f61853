/*
 * Builds VibrationEffects for a single buzz or for a pattern.
 */
package jp.co.gallarix.hybridapp.appbase.notification;

import android.os.VibrationEffect;

public final class VibrationEffectFactory {
    public static VibrationEffect createOneShot(final long milliseconds) {
        // DEFAULT_AMPLITUDE leaves the strength to the device.
        return VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static VibrationEffect createWaveform(final long[] pattern) {
        // Repeat index -1 plays the pattern once, without looping.
        return VibrationEffect.createWaveform(pattern, -1);
    }
}
