package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * NetworkDnsResolver's callbacks. Kind 0 watches every non-VPN internet network; kind 1 follows the
 * system's best match and keeps it as the resolver's default network. Every change schedules a
 * fresh DNS pick.
 */
public final class DnsNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkDnsResolver resolver;
    public final byte kind;

    public DnsNetworkCallback(NetworkDnsResolver resolver, byte kind) {
        this.resolver = resolver;
        this.kind = kind;
    }

    @Override
    public final void onAvailable(Network network) {
        if (kind == 1) resolver.defaultNetwork = network;
        resolver.scheduleRetry();
    }

    @Override
    public final void onLost(Network network) {
        if (kind == 1 && network.equals(resolver.defaultNetwork)) resolver.defaultNetwork = null;
        resolver.scheduleRetry();
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        resolver.scheduleRetry();
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties properties) {
        resolver.scheduleRetry();
    }
}
