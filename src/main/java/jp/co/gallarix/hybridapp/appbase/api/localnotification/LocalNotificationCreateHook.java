/*
 * Registers, as the application is created, the notification channel that local notifications post
 * to, named from a string resource and set to default importance.
 */
package jp.co.gallarix.hybridapp.appbase.api.localnotification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import jp.co.gallarix.hybridapp.appbase.R;
import jp.co.gallarix.hybridapp.appbase.api.ApiClassSpec;

/**
 * LocalNotification's create hook: makes the channel that local notifications post to.
 */
public final class LocalNotificationCreateHook implements ApiClassSpec.OnApplicationCreate {
    public static final String CHANNEL_ID = "local_notification";

    @Override
    public void onCreate(final Application application) {
        final NotificationManager manager = application.getSystemService(NotificationManager.class);
        // NotificationChannel needs API level 26; creating a channel whose id already exists does
        // not make a second one.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                application.getString(R.string.local_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
