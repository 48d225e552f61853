/*
 * Plugin contract: vibrate once for a duration, or follow a timing pattern, given a Context.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.vibrator;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.plugin.IPluginBase;

public interface IVibratorPlugin extends IPluginBase {
    void vibrate(Context context, long duration);
    void vibratePattern(Context context, long[] pattern);
}
