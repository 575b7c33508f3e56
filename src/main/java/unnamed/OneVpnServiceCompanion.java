package unnamed;

/** The static side of OneVpnService, reached as OneVpnService.Companion. */
public final class OneVpnServiceCompanion {
}
