/*
 * Plugin that fetches the token and subscribes or unsubscribes topics, each turning a
 * FirebaseMessaging task into one listener call; attach and detach do nothing.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.firebase_messaging;

import app.messaging.callbacks.CompleteForwarder;
import app.messaging.callbacks.DispatchCallback;

import com.google.firebase.messaging.FirebaseMessaging;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;
import jp.co.gallarix.hybridapp.appbase.plugin.IPluginBase;

/**
 * Hands the messaging service's tasks to the callbacks that tell the listeners.
 */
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

    public final void getToken(OnGetTokenListener listener) {
        // The listener gets the token with a null exception on success, or a null token and the
        // failure.
        FirebaseMessaging.getInstance().getToken().j(new DispatchCallback(0, listener));
    }

    public final void subscribeToTopic(String topic, OnCompleteListener listener) {
        // The listener gets null when the task succeeds or is canceled, and the exception when it
        // fails.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).j(new CompleteForwarder(listener, 0));
    }

    public final void unsubscribeFromTopic(String topic, OnCompleteListener listener) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).j(new CompleteForwarder(listener, 1));
    }
}
