package jp.co.gallarix.hybridapp.appbase;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the contents over the whole window.
 */
public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContentsManager.InstanceHolder.INSTANCE.statusBarColor);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new ContentsFragment()).commit();
        }
    }
}
