/*
 * Picks a DNS server address from the device's networks and keeps Android connectivity callbacks
 * registered on a main-thread handler. findDnsServer collects non-VPN internet networks with their
 * DNS servers and prefers the one matching defaultNetwork; otherwise it takes the candidate the
 * selector ranks first. It returns that network's first usable IPv4 server, or else an IPv6 server
 * in brackets, always on port 53, and falls back to a fixed server string. register and unregister
 * add and remove the callbacks, and scheduleRetry debounces a retry task on the same handler.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;

/** Tracks non-VPN internet networks and picks the DNS server address to use from them. */
public final class NetworkDnsResolver {
    public final Context context;
    public final DnsChangeListener listener;
    /**
     * Both the network callbacks and the retry task run on this main-looper handler.
     */
    public final Handler handler;
    /**
     * Holds only the callbacks that registered successfully, so unregister removes exactly those.
     */
    public final ArrayList<ConnectivityManager.NetworkCallback> callbacks;
    public final TaskRunnable retryRunnable;
    public final DnsNetworkCallback networkCallback;
    public final DnsNetworkCallback bestMatchCallback;
    /**
     * Preferred network for findDnsServer; unregister resets it to null.
     */
    public volatile Network defaultNetwork;
    public volatile boolean registered;

    public NetworkDnsResolver(Context context, DnsChangeListener listener) {
        this.context = context;
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        callbacks = new ArrayList<>();
        retryRunnable = new TaskRunnable(this, (byte) 7);
        networkCallback = new DnsNetworkCallback(this, (byte) 0);
        bestMatchCallback = new DnsNetworkCallback(this, (byte) 1);
    }

    public final DnsServerSelection findDnsServer() {
        // Starts empty, so a missing ConnectivityManager or a failure while listing leads to the
        // fallback selection; because found is assigned only after the loop, an exception never
        // leaves a partial list.
        Iterable candidates = EmptyItemList.INSTANCE;
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        String server = null;
        if (manager != null) {
            try {
                Network[] networks = manager.getAllNetworks();
                ArrayList<NetworkCandidate> found = new ArrayList<>();
                for (Network network : networks) {
                    NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                    LinkProperties properties;
                    NetworkCandidate entry = null;
                    // A network must be non-VPN, have internet and have link properties;
                    // validation is recorded but not required.
                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && (properties = manager.getLinkProperties(network)) != null) {
                        boolean validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                        // Transports are checked in order, so a network with both ethernet and
                        // Wi-Fi counts as ethernet.
                        TransportType type = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? TransportType.ETHERNET
                                : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? TransportType.WIFI
                                : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? TransportType.CELLULAR : TransportType.OTHER;
                        entry = new NetworkCandidate(network, validated, type, properties.getDnsServers());
                    }
                    if (entry != null) found.add(entry);
                }
                candidates = found;
            } catch (Exception e) {
                AppLog.warn("Frosty DNS: networks unavailable", e);
            }
        }
        NetworkCandidate candidate = null;
        Network defaultNetwork = this.defaultNetwork;
        // Only a candidate whose network equals the tracked default matches; while defaultNetwork
        // is null this loop finds nothing.
        for (
                Object item : candidates
        ) if ((defaultNetwork != null) && ObjectUtils.areEqual(((NetworkCandidate) item).network, defaultNetwork)) {
            candidate = (NetworkCandidate) item;
            break;
        }
        if (candidate == null) {
            // No candidate for the tracked network: take the best-ranked one instead.
            CandidateSelector selector = new CandidateSelector((byte) 0);
            // Candidates are sorted with the selector's comparator and the first is taken; with no
            // candidates the result is the fallback string and a null network.
            candidate = (NetworkCandidate) ListUtils.firstOrNull(ListUtils.sortedWith(candidates, new SelectorComparator(selector)));
            if (candidate == null) return new DnsServerSelection(null, "77.88.8.8:53");
        }
        ArrayList<InetAddress> addresses = new ArrayList<>();
        // Link-local, loopback, wildcard and multicast addresses are skipped.
        for (InetAddress address : candidate.dnsServers)
            if (!address.isLinkLocalAddress() && !address.isLoopbackAddress() && !address.isAnyLocalAddress() && !address.isMulticastAddress())
                addresses.add(address);

        InetAddress iPv4Address = null;
        // An IPv4 server wins over any IPv6 server, whatever their order in the list.
        for (InetAddress address : addresses) if (address instanceof Inet4Address) {
            iPv4Address = address;
            break;
        }
        if (iPv4Address == null) {
            InetAddress iPv6Address = null;
            for (InetAddress address : addresses) if (address instanceof Inet6Address) {
                iPv6Address = address;
                break;
            }
            if (iPv6Address != null) {
                String address = iPv6Address.getHostAddress();
                String host = null;
                if (address != null) {
                    host = address;
                    // Drop the IPv6 scope suffix ("%interface").
                    int scopeIndex = StringSearch.indexOfChar(address, '%', 0, 6);
                    if (scopeIndex != -1)
                        host = address.substring(0, scopeIndex);
                }
                // The IPv6 host is bracketed so the colons inside it are not read as the port
                // separator.
                server = StringConcat.concat("[", host, "]:53");
            }
        } else {
            server = iPv4Address.getHostAddress() + ":53";
        }
        // When the chosen candidate has no usable server, its network is still returned, paired
        // with the fallback server string.
        return new DnsServerSelection(candidate.network, server != null ? server : "77.88.8.8:53");
    }

    public final void scheduleRetry() {
        handler.removeCallbacks(retryRunnable);
        // Removing before posting makes repeated calls collapse into a single run 300 ms after the
        // last call.
        handler.postDelayed(retryRunnable, 300);
    }

    public final void register() {
        // Clearing first means calling register twice leaves no duplicate callbacks; registered
        // becomes true even when no manager is available.
        unregister();
        registered = true;
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) return;

        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).build();
        try {
            manager.registerNetworkCallback(request, networkCallback, handler);
            // Each callback is recorded only after its registration succeeds; if the first call
            // throws, nothing is added.
            callbacks.add(networkCallback);
            // Best-matching network callbacks exist only from Android S onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                manager.registerBestMatchingNetworkCallback(request, bestMatchCallback, handler);
                callbacks.add(bestMatchCallback);
            }
        } catch (Exception e) {
            AppLog.warn("Frosty DNS: network callback unavailable", e);
        }
    }

    public final void unregister() {
        registered = false;
        handler.removeCallbacks(retryRunnable);
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Each callback is unregistered on its own, so one failure does not stop the rest, and the
        // list is cleared afterwards either way.
        for (ConnectivityManager.NetworkCallback callback : callbacks) try {
            if (manager != null) manager.unregisterNetworkCallback(callback);
        } catch (Exception ignored) {
        }
        callbacks.clear();
        defaultNetwork = null;
    }
}
