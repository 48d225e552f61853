package jp.co.gallarix.hybridapp.appbase;

/**
 * Told when the app comes to the foreground and when it goes to the background.
 */
public interface ApplicationLifecycleListener {
    void onForeground(BaseApplication application);

    void onBackground();
}
