package jp.co.gallarix.hybridapp.appbase.plugin.network_connectivity;

import jp.co.gallarix.hybridapp.appbase.plugin.IPluginBase;

/**
 * ネットワークの接続状況の監視をする
 */
public interface INetworkConnectivityPlugin extends IPluginBase {
    /**
     * 接続の種類
     */
    enum ConnectionType {
        /**
         * 携帯回線
         */
        CELLULAR,

        /**
         * Wi-Fi
         */
        WIFI,

        /**
         * 接続なし
         */
        NONE,

        /**
         * 不明
         */
        UNKNOWN,
    }

    /**
     * リスナー登録
     * @param listener
     */
    void addListener(NetworkConnectivityListener listener);

    /**
     * リスナー登録解除
     * @param listener
     */
    void removeListener(NetworkConnectivityListener listener);
}
