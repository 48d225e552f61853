/*
 * Plugin with no attach or detach work; both lifecycle methods are final and empty, so subclasses
 * cannot add any.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.firebase;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;
import jp.co.gallarix.hybridapp.appbase.plugin.IPluginBase;

/**
 * onAttach and onDetach do nothing.
 */
public class FirebasePlugin implements IPluginBase {
    @Override
    public final void onAttach(BaseApplication application) {}

    @Override
    public final void onDetach(BaseApplication application) {}
}
