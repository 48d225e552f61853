/*
 * Adds to IPluginBase a start call and a matching stop call for detection.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.screenshot_detector;

import jp.co.gallarix.hybridapp.appbase.plugin.IPluginBase;

public interface IScreenshotDetectorPlugin extends IPluginBase {
    void startDetection();
    void stopDetection();
}
