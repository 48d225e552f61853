package jp.co.gallarix.hybridapp.appbase.plugin.vibrator;

import android.content.Context;
import android.os.Vibrator;

class VibratorCompat {
    public void vibrate(Context context, long duration) {
    }

    public void vibratePattern(Context context, long[] pattern) {
    }

    public Vibrator getVibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
