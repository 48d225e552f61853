package lambdas;

import android.app.Application;
import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiClassSpec;
import jp.co.gallarix.hybridapp.appbase.api.localstorage.LocalStorage;

/**
 * LocalStorage's hooks: kind 18 opens its store as the application is created, kind 19 lets it go
 * as the application terminates.
 */
public final class LocalStorageLifecycleHook implements ApiClassSpec.OnApplicationCreate, ApiClassSpec.OnApplicationTerminate {
    public final int kind;

    public LocalStorageLifecycleHook(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onCreate(final Application application) {
        LocalStorage.store = application.getSharedPreferences("localstorage", Context.MODE_PRIVATE);
    }

    @Override
    public void onTerminate() {
        LocalStorage.store = null;
    }
}
