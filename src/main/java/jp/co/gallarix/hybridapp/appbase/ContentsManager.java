package jp.co.gallarix.hybridapp.appbase;

import android.content.Context;
import android.os.Handler;

public final class ContentsManager implements ApplicationLifecycleListener {
    public String verificationKey;
    public String currentContentsDigest;
    public int currentContentsVersion;
    public int statusBarColor;
    public Handler mainHandler;
    public BaseApplication.AppState appState = BaseApplication.AppState.LAUNCHING;

    public enum ContentsState {
        INITIAL,
        READY,
        TERMINATED,
    }

    public ContentsState state = ContentsState.INITIAL;

    public void setState(final ContentsState state) {
        this.state = state;
    }

    public void terminate() {
        setState(ContentsState.TERMINATED);
    }

    public boolean hasValidContents(final Context context) {
        return false;
    }

    public void loadContents(final Context context) {
    }

    @Override
    public void onForeground(final BaseApplication application) {
    }

    @Override
    public void onBackground() {
    }

    public static final class InstanceHolder {
        public static final ContentsManager INSTANCE = new ContentsManager();
    }
}
