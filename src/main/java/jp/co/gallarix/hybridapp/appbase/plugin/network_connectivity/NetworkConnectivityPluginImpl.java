/*
 * Watches internet-capable cellular, Wi-Fi and Ethernet networks through one ConnectivityManager
 * callback, registered in onAttach and removed in onDetach. The callback sends availability and
 * loss to every registered listener and keeps the current host-address strings split into IPv4 and
 * IPv6 lists. onDetach unregisters that same callback object, so it should follow a matching
 * onAttach. Both methods quietly do nothing when the connectivity service is absent.
 */
package jp.co.gallarix.hybridapp.appbase.plugin.network_connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.gallarix.hybridapp.appbase.BaseApplication;

/**
 * ネットワークの接続状況を監視する。
 */
public class NetworkConnectivityPluginImpl implements INetworkConnectivityPlugin {

    /**
     * IPv4 host-address strings from the latest link-properties change, paired with the IPv6 list
     * below; a lost network empties both lists.
     */
    public final ArrayList<String> ipv4Addresses;
    public final ArrayList<String> ipv6Addresses;
    public final ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Raw synchronized list of NetworkConnectivityListener objects. Duplicates are allowed, so a
     * listener added twice is notified twice for each event.
     */
    public final List listeners;

    public NetworkConnectivityPluginImpl() {
        this.ipv4Addresses = new ArrayList<>();
        this.ipv6Addresses = new ArrayList<>();
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public final void onAvailable(Network network) {
                // Iterates over a snapshot copy, so a listener that calls addListener or
                // removeListener from inside its callback does not change the list being looped
                // over.
                for(NetworkConnectivityListener listener : new ArrayList<NetworkConnectivityListener>(listeners)) {
                    listener.onNetworkAvailable();
                }
            }

            @Override
            public final void onLost(Network network) {
                // Addresses are cleared before listeners are notified, so a listener reading them
                // in onNetworkLost sees empty lists.
                ipv4Addresses.clear();
                ipv6Addresses.clear();
                for(NetworkConnectivityListener listener : new ArrayList<NetworkConnectivityListener>(listeners)) {
                    listener.onNetworkLost();
                }
            }

            @Override
            public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                 ConnectionType connectionType;

                 // Transports are tested in order, so a network reporting both cellular and Wi-Fi
                 // is classed CELLULAR. Ethernet falls to UNKNOWN, the same as any other
                 // transport.
                 if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {

                     connectionType = ConnectionType.CELLULAR;
                 }
                 else if(
                     networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                 ) {

                     connectionType = ConnectionType.WIFI;
                 }
                 else if(
                     networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                 ) {

                     connectionType = ConnectionType.UNKNOWN;
                 }
                 else {
                     connectionType = ConnectionType.UNKNOWN;
                 }
             }

            @Override
            public final void onUnavailable() {
            }

            @Override
            public final void onLosing(Network network, int maxMsToLive) {
            }

            @Override
            public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                // Both lists are rebuilt from scratch on every change, so they never hold stale
                // entries. A link with one IPv4 and one IPv6 address leaves one string in each
                // list, and an address of neither kind is skipped.
                ipv6Addresses.clear();
                ipv4Addresses.clear();
                for(LinkAddress address : linkProperties.getLinkAddresses()) {
                    InetAddress inetAddress = address.getAddress();
                    if(inetAddress instanceof Inet4Address) {
                        ipv4Addresses.add(inetAddress.getHostAddress());
                    }
                    else if(inetAddress instanceof Inet6Address){
                        ipv6Addresses.add(inetAddress.getHostAddress());
                    }
                }
            }
        };
        // Wrapped with a synchronized view so that the snapshot copies taken in the callback and
        // the add and remove calls do not interleave.
        this.listeners = Collections.synchronizedList(new ArrayList<>());
    }

    @Override
    public final void onAttach(BaseApplication application) {
        ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service no callback is registered, so listeners are never notified.
        if(connectivityManager == null) {
            return;
        }
        // Requires the internet capability; with several transport types listed, a network with
        // any one of them matches.
        NetworkRequest request = new NetworkRequest.Builder()
                                 .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                 .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                                 .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                 .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                                 .build();
        connectivityManager.registerNetworkCallback(request, this.networkCallback);
    }

    @Override
    public final void onDetach(BaseApplication application) {
        ConnectivityManager connectivityManager = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null) {
            return;
        }
        // Must pass the same networkCallback instance that onAttach registered.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * リスナー登録
     * @param listener
     */
    @Override
    public final void addListener(NetworkConnectivityListener listener) {
        // No duplicate check is made here; see the listeners field.
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    /**
     * リスナー登録解除
     * @param listener
     */
    @Override
    public final void removeListener(NetworkConnectivityListener listener) {
        synchronized(listeners) {
            // Removes only the first equal entry; removing a listener that was never added changes
            // nothing.
            listeners.remove(listener);
        }
    }
}
