/*
 * Holds one status change and flattens it into the list form that the message codec sends to Dart.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** One VPN status change as Dart's vpnStatusChanged takes it. */
public final class VpnStatusEvent {
   public final boolean running;
   public final String state;
   public final long requestId;
   public final boolean starting;

   public VpnStatusEvent(boolean running, String state, long requestId, boolean starting) {
      this.running = running;
      this.state = state;
      this.requestId = requestId;
      this.starting = starting;
   }

   public List<Object> toList() {
      // This is the field order the receiving side relies on; reordering the values would mix them
      // up.
      return Arrays.asList(running, state, requestId, starting);
   }
}
