package jp.co.gallarix.hybridapp.appbase;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
