/*
 * Record of one candidate network: its handle, whether the system validated it, its transport type
 * and the DNS server addresses it reports.
 */
package unnamed;

import android.net.Network;

import java.net.InetAddress;
import java.util.List;

/** A non-VPN internet network that may supply the DNS server. */
public final class NetworkCandidate {
    public final Network network;
    public final boolean validated;
    public final TransportType type;
    /**
     * The list is kept as passed, not copied.
     */
    public final List<InetAddress> dnsServers;

    public NetworkCandidate(Network network, boolean validated, TransportType type, List<InetAddress> dnsServers) {
        this.network = network;
        this.validated = validated;
        this.type = type;
        this.dnsServers = dnsServers;
    }
}
