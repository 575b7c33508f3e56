package unnamed;

/** The connection state the widget shows. */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
