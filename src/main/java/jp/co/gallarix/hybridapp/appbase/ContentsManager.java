/*
 * Keeps one shared record of the app's web contents. It copies the bundled asset tree into
 * files/contents, computes an HMAC-SHA256 over the copied files with verificationKey, saves that
 * digest and the version to shared preferences, and builds the entry page's file URL.
 * hasValidContents recomputes the digest and compares it with the recorded one, so verificationKey
 * must be set before expansion or checks. The lifecycle listener methods track whether the app is
 * launching, in the foreground or in the background.
 */
package jp.co.gallarix.hybridapp.appbase;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.gallarix.hybridapp.BundledProperties;

/**
 * The contents shown by the app: bundled in assets/contents, expanded into files/contents, checked
 * by a digest keyed with verificationKey.
 */
public final class ContentsManager implements ApplicationLifecycleListener {
    /**
     * Its UTF-8 bytes are the HMAC key in digest.
     */
    public String verificationKey;
    public String currentContentsDigest;
    /**
     * hasValidContents treats -1 as no recorded version.
     */
    public int currentContentsVersion;
    public int statusBarColor;
    public Handler mainHandler;
    public BaseApplication.AppState appState = BaseApplication.AppState.LAUNCHING;
    /** The entry page's file URL, set by loadContents. */
    public String contentsUrl;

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
        // A recomputed digest of null, from a failed computation, never matches because
        // equals(null) is false.
        return currentContentsDigest != null && currentContentsVersion != -1
                && currentContentsDigest.equals(digest(new File(context.getFilesDir(), "contents")));
    }

    public void loadContents(final Context context) {
        final String entry = BundledProperties.getInstance().properties.getProperty("contents.entry");
        // With contents.entry set to index.html this gives a file URL ending in
        // contents/index.html; a missing key gives the name null.
        contentsUrl = Uri.fromFile(new File(context.getFilesDir(), "contents/" + entry)).toString();
    }

    /**
     * Copies the bundled contents into files/contents, records their digest and version, loads them
     * and makes the state READY.
     */
    public void expandContents(final Context context) {
        final File dir = new File(context.getFilesDir(), "contents");
        try {
            // copy overwrites files with the same path but leaves other files already under dir,
            // and digest below covers those too.
            copy(context.getAssets(), "contents", dir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        currentContentsDigest = digest(dir);
        // A missing or non-numeric contents.version throws NumberFormatException here, after the
        // copy and the digest are done.
        currentContentsVersion = Integer.parseInt(BundledProperties.getInstance().properties.getProperty("contents.version"));
        // apply writes the preferences asynchronously; the fields above are already set for this
        // process.
        context.getSharedPreferences("contents_manager", Context.MODE_PRIVATE).edit()
                .putString("current_contents_digest", currentContentsDigest)
                .putInt("current_contents_version", currentContentsVersion)
                .apply();
        loadContents(context);
        // READY is set last, after contentsUrl, because ContentsFragment loads contentsUrl
        // directly when the state is READY.
        setState(ContentsState.READY);
    }

    private static void copy(final AssetManager assets, final String path, final File target) throws IOException {
        // An asset path with children is a directory and is mirrored recursively; one with none is
        // copied as a file, so for example contents/js/app.js goes to dir/js/app.js.
        final String[] names = assets.list(path);
        if (names.length > 0) {
            for (String name : names) {
                copy(assets, path + "/" + name, new File(target, name));
            }
            return;
        }
        // Creates the parent directories for the first file written into them.
        target.getParentFile().mkdirs();
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
            pump(in, out);
        }
    }

    private static void pump(final InputStream in, final OutputStream out) throws IOException {
        final byte[] buffer = new byte[8192];
        // Copies in chunks of up to 8192 bytes until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * The hex HMAC-SHA256 over the files under dir in path order; null when it cannot be computed.
     */
    private String digest(final File dir) {
        final ArrayList<File> files = new ArrayList<>();
        collect(dir, files);
        // Sorting by path fixes the order, since listFiles promises none; only file contents enter
        // the MAC, not the file names.
        Collections.sort(files);
        try {
            final Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(verificationKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            for (File file : files) {
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = new FileInputStream(file)) {
                    pump(in, bytes);
                }
                mac.update(bytes.toByteArray());
            }
            final StringBuilder hex = new StringBuilder();
            // Each MAC byte becomes two lowercase hex digits, for example 0x0a gives 0a, so the
            // 32-byte HMAC-SHA256 result is 64 characters.
            for (byte b : mac.doFinal()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException | IOException e) {
            return null;
        }
    }

    private static void collect(final File dir, final ArrayList<File> files) {
        // listFiles is null for a missing directory, so a missing contents directory adds no files
        // and the digest is that of empty input rather than null.
        final File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, files);
                } else {
                    files.add(child);
                }
            }
        }
    }

    @Override
    public void onForeground(final BaseApplication application) {
        // Only the first foreground after launch gives FOREGROUND_FIRST_TIME; later ones, after
        // BACKGROUND, give FOREGROUND.
        appState = appState == BaseApplication.AppState.LAUNCHING
                ? BaseApplication.AppState.FOREGROUND_FIRST_TIME : BaseApplication.AppState.FOREGROUND;
    }

    @Override
    public void onBackground() {
        appState = BaseApplication.AppState.BACKGROUND;
    }

    /**
     * Holder class, so the single instance is created on first access to INSTANCE.
     */
    public static final class InstanceHolder {
        public static final ContentsManager INSTANCE = new ContentsManager();
    }
}
