/*
 * Called by NetworkConnectivityPluginImpl when a network is lost or becomes available.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.network_connectivity;

public interface NetworkConnectivityListener {
    void onNetworkLost();

    void onNetworkAvailable();
}
