package jp.co.gallarix.hybridapp.appbase.plugin.vibrator;

import android.content.Context;
import android.os.Vibrator;

/**
 * Uses the Vibrator calls from before API 26; a pattern plays once.
 */
class VibratorCompat {
    public void vibrate(Context context, long duration) {
        getVibrator(context).vibrate(duration);
    }

    public void vibratePattern(Context context, long[] pattern) {
        getVibrator(context).vibrate(pattern, -1);
    }

    public Vibrator getVibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
