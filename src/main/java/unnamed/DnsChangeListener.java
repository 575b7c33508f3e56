package unnamed;

/** Told by NetworkDnsResolver which DNS server to use after the networks changed. */
public interface DnsChangeListener {
    void onDnsChanged(DnsServerSelection selection);
}
