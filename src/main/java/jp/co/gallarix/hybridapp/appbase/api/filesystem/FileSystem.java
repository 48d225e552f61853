package jp.co.gallarix.hybridapp.appbase.api.filesystem;

import android.content.Context;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "filesystem" API: registered by the application; its methods are not part of this app.
 */
public final class FileSystem extends ApiExecutor {
    public FileSystem(final Context context) {
        super(context);
    }
}
