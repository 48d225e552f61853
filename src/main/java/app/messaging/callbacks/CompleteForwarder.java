/*
 * Turns a finished task into one completion callback: g receives the task, and the listener gets
 * null when task.i() is true or the exception from task.f() otherwise. The mode given at
 * construction selects a switch branch.
 */
package app.messaging.callbacks;

import T0.d_2;
import T0.q_2;

import jp.co.gallarix.hybridapp.appbase.plugin.firebase_messaging.FirebaseMessagingPlugin;

public final class CompleteForwarder implements d_2 {
    public final int mode;
    public final FirebaseMessagingPlugin.OnCompleteListener listener;

    public CompleteForwarder(FirebaseMessagingPlugin.OnCompleteListener onCompleteListener, int mode) {
        this.mode = mode;
        this.listener = onCompleteListener;
    }

    @Override
    public final void g(q_2 task) {
        // Mode 0, mode 1 and every other value run identical steps, so the mode passed in never
        // changes what the listener receives.
        switch (this.mode) {
            case 1: {
                Exception exception = null;
                // f() is read only for an unsuccessful task, so a success is never reported
                // together with an exception.
                if (!task.i()) {
                    exception = task.f();
                }
                this.listener.onComplete(exception);
                return;
            }
            default: {
                Exception exception = null;
                if (!task.i()) {
                    exception = task.f();
                }
                this.listener.onComplete(exception);
                return;
            }
            case 0: {
                Exception exception = null;
                if (!task.i()) {
                    exception = task.f();
                }
                this.listener.onComplete(exception);
                return;
            }
        }
    }
}
