package unnamed;

/** A network's transport, in order of preference. */
public enum TransportType {
    ETHERNET,
    WIFI,
    CELLULAR,
    OTHER
}
