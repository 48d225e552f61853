package jp.co.gallarix.hybridapp.appbase.plugin;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;

/**
 * A plugin that the application creates, attaches as it is created and detaches as it terminates.
 */
public interface IPluginBase {
    void onAttach(BaseApplication application);

    void onDetach(BaseApplication application);
}
