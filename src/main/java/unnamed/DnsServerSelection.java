package unnamed;

import android.net.Network;

/** The DNS server ("host:53") to use and the network it belongs to; network is null for the fallback. */
public final class DnsServerSelection {
    public final Network network;
    public final String server;

    public DnsServerSelection(Network network, String server) {
        this.network = network;
        this.server = server;
    }
}
