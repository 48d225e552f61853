/*
 * Holds one Properties shared by the whole process, filled from the bundled.properties asset; load
 * must run with a Context before code reads keys such as contents.entry or contents.version.
 */
package jp.co.gallarix.hybridapp;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The properties bundled with the app in assets/bundled.properties.
 */
public final class BundledProperties {
    private static final BundledProperties INSTANCE = new BundledProperties();

    public final Properties properties = new Properties();

    public static BundledProperties getInstance() {
        return INSTANCE;
    }

    public void load(final Context context) {
        try (InputStream in = context.getAssets().open("bundled.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable asset fails loudly instead of leaving the properties empty.
            throw new IllegalStateException(e);
        }
    }
}
