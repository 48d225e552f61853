package jp.co.gallarix.hybridapp.appbase.plugin.google_play_services;

/**
 * install結果をコールするリスナー
 */
public interface SecurityProviderUpdateListener {
    /**
     * install成功
     */
    void onUpdateSucceeded();

    /**
     * ユーザーが解決できるinstall失敗
     * @param plugin 呼び出し元のプラグイン
     * @param resultCode エラーコード
     */
    void onUpdateError(IGooglePlayServicesPlugin plugin, int resultCode);

    /**
     * 回復できないinstall失敗
     */
    void onUpdateFailed();
}
