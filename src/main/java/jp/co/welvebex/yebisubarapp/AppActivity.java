/*
 * The application's activity, inheriting all of its behaviour unchanged from BaseActivity.
 */
package jp.co.welvebex.yebisubarapp;

import jp.co.gallarix.hybridapp.appbase.BaseActivity;

public final class AppActivity extends BaseActivity {
}
