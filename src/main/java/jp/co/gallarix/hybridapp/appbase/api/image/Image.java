package jp.co.gallarix.hybridapp.appbase.api.image;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.gallarix.hybridapp.appbase.api.ApiExecutor;

/**
 * The "image" API: registered by the application; its methods are not part of this app.
 */
public final class Image extends ApiExecutor {
    public static final List list;

    static {
        list = new ArrayList();
    }

    public Image(final Context context) {
        super(context);
    }
}
