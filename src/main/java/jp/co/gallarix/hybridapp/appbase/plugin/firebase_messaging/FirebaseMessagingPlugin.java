package jp.co.gallarix.hybridapp.appbase.plugin.firebase_messaging;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;
import jp.co.gallarix.hybridapp.appbase.plugin.IPluginBase;

public class FirebaseMessagingPlugin implements IPluginBase {
    public interface OnCompleteListener {
        void onComplete(Exception exception);
    }

    public interface OnGetTokenListener {
        void onGetToken(String token, Exception exception);
    }

    @Override
    public final void onAttach(BaseApplication application) {}

    @Override
    public final void onDetach(BaseApplication application) {}
}
