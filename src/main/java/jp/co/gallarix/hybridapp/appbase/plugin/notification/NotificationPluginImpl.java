/*
 * Plugin with nothing to do on attach or detach; both methods are final and empty, so subclasses
 * cannot hook them.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.notification;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;
import jp.co.gallarix.hybridapp.appbase.plugin.IPluginBase;

/**
 * onAttach and onDetach do nothing.
 */
public class NotificationPluginImpl implements IPluginBase {
    @Override
    public final void onAttach(BaseApplication application) {}

    @Override
    public final void onDetach(BaseApplication application) {}
}
