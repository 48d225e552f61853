/*
 * Hosts the web view that shows the expanded contents and exposes an ApiBridge to its scripts
 * under the name bridge. When the view is created it expands the contents if they are not READY,
 * then loads the entry URL. Permission requests and activity launches each take a fresh request
 * code from one shared counter and store their handler under it. The matching result callback
 * removes and runs that handler, so each handler is answered at most once.
 */
package jp.co.gallarix.hybridapp.appbase;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.gallarix.hybridapp.appbase.api.ApiBridge;

/**
 * The web view showing the contents, with its bridge. Permission requests and activity results are
 * handed to the handler given with each request.
 */
public class ContentsFragment extends Fragment {
    public static final String INTERFACE_NAME = "bridge";

    public interface OnRequestPermissionsResultHandler {
        void onRequestPermissionsResult(Map<String, Boolean> result);
    }

    public interface OnActivityResultHandler {
        void onActivityResult(d.a_2 result);
    }

    public ApiBridge bridge;
    /**
     * One map serves both kinds of request, so the code alone picks the handler; the cast in each
     * result callback relies on the handler having been stored by the matching request method.
     */
    private final ConcurrentHashMap<Integer, Object> handlers = new ConcurrentHashMap<>();
    /**
     * Each request takes the next value, so the first request code is 1.
     */
    private final AtomicInteger lastRequestCode = new AtomicInteger();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ContentsManager manager = ContentsManager.InstanceHolder.INSTANCE;
        final WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // The contents are files of the app.
        webView.getSettings().setAllowFileAccess(true);
        // The interface is added before loadUrl so the page's first load already sees it.
        bridge = new ApiBridge(this, webView);
        webView.addJavascriptInterface(bridge, INTERFACE_NAME);
        bridge.active = true;

        // expandContents also sets contentsUrl through loadContents, so the URL is in place before
        // loadUrl below.
        if (manager.state != ContentsManager.ContentsState.READY) {
            manager.expandContents(getActivity());
        }
        webView.loadUrl(manager.contentsUrl);
        return webView;
    }

    @Override
    public void onDestroyView() {
        bridge.active = false;
        super.onDestroyView();
    }

    public void requestPermissions(String[] permissions, OnRequestPermissionsResultHandler handler) {
        // Calls the framework's int overload with the new code; the answer arrives in
        // onRequestPermissionsResult below.
        final int requestCode = lastRequestCode.incrementAndGet();
        handlers.put(requestCode, handler);
        requestPermissions(permissions, requestCode);
    }

    public void startActivityForResult(Intent intent, OnActivityResultHandler handler) {
        final int requestCode = lastRequestCode.incrementAndGet();
        handlers.put(requestCode, handler);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are parallel arrays; for example [CAMERA] with
        // [PERMISSION_GRANTED] gives {CAMERA=true}, and any other result gives false.
        final HashMap<String, Boolean> result = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        ((OnRequestPermissionsResultHandler) handlers.remove(requestCode)).onRequestPermissionsResult(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((OnActivityResultHandler) handlers.remove(requestCode)).onActivityResult(new d.a_2(resultCode, data));
    }
}
